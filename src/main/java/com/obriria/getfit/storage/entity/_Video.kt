/*
 * A Realm record of a video keyed by id, with its preview, preview-list, URL and title strings.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class _Video : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var preview: String? = null
    var previewList: String? = null
    var url: String? = null
    var title: String? = null
}
