/*
 * A Realm record of one play: its type, its duration and its ordered voice-over actions.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject

open class Play : RealmObject() {
    var type: String? = null
    var duration: Int = 0
    var actions: RealmList<Action> = RealmList()
}
