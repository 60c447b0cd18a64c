/*
 * A Realm record of a video keyed by id, holding its description, thumbnail URL, file URL and
 * gender name.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Video(id: String?, description: String?, thumbnailURL: String?, fileURL: String?, genderName: String?) : RealmObject() {
    /**
     * Realm needs this no-argument form; it leaves every field null.
     */
    constructor() : this(null, null, null, null, null)

    @PrimaryKey
    var id: String? = id
    var description: String? = description
    var thumbnailURL: String? = thumbnailURL
    var fileURL: String? = fileURL
    var genderName: String? = genderName
}
