package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject

/**
 * No primary key: preview programs reuse the same day ids.
 */
open class Day : RealmObject() {
    var id: String? = null
    var dailyGoals: RealmList<DailyGoal> = RealmList()
    var workout: Workout? = null
}
