/*
 * A Realm record of a workout: its title, description, duration and ordered list of exercises.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject

open class Workout : RealmObject() {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var duration: Int = 0
    var exercises: RealmList<_Exercise> = RealmList()
}
