/*
 * A Realm record of a voice, keyed by id, with its title and URL.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Voice : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var title: String? = null
    var url: String? = null
}
