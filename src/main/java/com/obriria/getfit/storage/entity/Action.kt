package com.obriria.getfit.storage.entity

import io.realm.RealmObject

/**
 * A voice-over cue of a play.
 */
open class Action : RealmObject() {
    var type: String? = null
    var text: String? = null
    var voice: String? = null
    var start: Int = 0
    var duration: Int = 0
}
