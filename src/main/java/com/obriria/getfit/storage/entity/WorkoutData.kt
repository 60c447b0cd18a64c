package com.obriria.getfit.storage.entity

import io.realm.RealmObject

/**
 * One record per finished workout, so several records of one program are kept and summed.
 */
open class WorkoutData : RealmObject() {
    var programId: String? = null
    var date: Long = 0
    var calories: Int = 0
    var trainingSeconds: Int = 0
    var startedExercisesCount: Int = 0
}
