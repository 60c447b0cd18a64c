/*
 * Stored achievement record holding a title, an optional subtitle, an optional time in
 * milliseconds, and workout counters.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject

open class AchievementData(title: String,
                      subtitle: String?,
                      time: Long?,
                      calories: Int,
                      minutes: Int,
                      exercises: Int,
                      workouts: Int,
                      pictureName: String) : RealmObject(){
    /**
     * This no-argument constructor fills every field with an empty, null or zero default.
     */
    constructor() : this("", null, null, 0, 0, 0, 0, "")
    var title: String = ""
    var subtitle: String? = null
    var time: Long? = null
    var calories = 0
    var minutes = 0
    var exercises = 0
    var workouts = 0
    var pictureName: String = ""

    /**
     * The constructor parameters are not properties, so they are copied into the persisted vars
     * here.
     */
    init {
        this.title = title
        this.subtitle = subtitle
        this.time = time
        this.calories = calories
        this.minutes = minutes
        this.exercises = exercises
        this.workouts = workouts
        this.pictureName = pictureName
    }
}
