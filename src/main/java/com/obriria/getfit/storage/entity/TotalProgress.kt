package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.UUID

/**
 * One record per finished workout; time is the record's moment in milliseconds.
 */
open class TotalProgress(
    var seconds: Int,
    var calories: Int,
    var workouts: Int,
    var programDays: Int,
    var activeDays: Int,
    var exercises: Int,
    var programId: String?,
    time: Calendar?
) : RealmObject() {
    constructor() : this(0, 0, 0, 0, 0, 0, null, null)

    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var time: Long = time?.timeInMillis ?: 0
}
