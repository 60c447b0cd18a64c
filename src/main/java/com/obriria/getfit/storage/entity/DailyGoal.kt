package com.obriria.getfit.storage.entity

import io.realm.RealmObject

/**
 * The status holds a domain DailyGoal.Status name.
 */
open class DailyGoal : RealmObject() {
    var title: String? = null
    var status: String? = null
}
