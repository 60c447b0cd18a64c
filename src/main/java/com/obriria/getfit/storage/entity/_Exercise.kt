/*
 * A Realm record of one exercise: its ordered plays, duration, video and calories coefficient.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject

open class _Exercise : RealmObject() {
    var id: String? = null
    var title: String? = null
    var plays: RealmList<Play> = RealmList()
    var duration: Int = 0
    var video: String? = null
    var caloriesCoef: Double = 0.0
}
