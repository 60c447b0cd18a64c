/*
 * A Realm record of a program: its ordered days of goals and workouts, two lists of long values,
 * completed free days, elapsed time, restart value, and status, workout and intensity names kept
 * as strings.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stored program. insertOrUpdate replaces a program with the same id.
 */
open class _Program : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var caloriesBurned: Int = 0
    var isPreview: Boolean = false
    var trainingDays: RealmList<Long> = RealmList()
    var completedDays: RealmList<Long> = RealmList()
    /**
     * Days keep their list order, and Day has no primary key, so equal day ids can appear in
     * several programs.
     */
    var days: RealmList<Day> = RealmList()
    var completedFreeDays: RealmList<FreeDay> = RealmList()
    var timeElapsed: Int = 0
    var programStatus: String? = null
    var restartDate: Long = 0
    var workoutType: String? = null
    var intensityType: String? = null
}
