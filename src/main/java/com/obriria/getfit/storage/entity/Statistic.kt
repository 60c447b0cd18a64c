/*
 * Realm record of a named integer value linked to a workout id and a date, with a random UUID
 * primary key.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

open class Statistic: RealmObject() {

    @PrimaryKey
    var key: String = ""
    var workoutId: String? = null
    var name: String? = null
    var value: Int = 0
    var date: Date? = null


    /**
     * Each new instance gets its own random key.
     */
    init {
        key = UUID.randomUUID().toString()
    }
}
