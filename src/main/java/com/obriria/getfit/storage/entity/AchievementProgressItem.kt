/*
 * Stored weight snapshot with its unit name and photo path. Every field is nullable, and the
 * no-argument constructor leaves them all null.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject

open class AchievementProgressItem(weight: Double?,
                              weightUnit: String?,
                              photoPath: String?) : RealmObject() {
    constructor() : this(null, null, null)

    var weight: Double? = null
    var weightUnit: String? = null
    var photoPath: String? = null

    init {
        this.weight = weight
        this.weightUnit = weightUnit
        this.photoPath = photoPath
    }
}
