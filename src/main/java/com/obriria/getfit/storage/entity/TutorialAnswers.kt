package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The answers of the single user, keyed "SingleUser". Enum values are stored by name.
 */
open class TutorialAnswers : RealmObject() {
    @PrimaryKey
    var userId: String? = null
    var gender: String? = null
    var goalType: String? = null
    var age: Int = 0
    var height: Double = 0.0
    var heightUnit: String? = null
    var weight: Double = 0.0
    var targetWeight: Double = 0.0
    var weightUnit: String? = null
    var activityType: String? = null
    var problemAreas: RealmList<String> = RealmList()

    fun setActivity(activity: String?) {
        activityType = activity
    }
}
