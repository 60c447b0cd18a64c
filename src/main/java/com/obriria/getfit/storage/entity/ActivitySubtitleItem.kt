/*
 * Stored pair of left and right text that forms one subtitle entry of an activity.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject

open class ActivitySubtitleItem(left: String, right: String) : RealmObject() {
    constructor() : this("", "")

    var left: String = ""
    var right: String = ""

    init {
        this.left = left
        this.right = right
    }
}
