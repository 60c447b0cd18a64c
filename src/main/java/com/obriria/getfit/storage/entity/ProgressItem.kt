/*
 * Realm record pairing an optional date, weight and photo path.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import java.util.Date

open class ProgressItem: RealmObject() {

    var date: Date? = null
    var weight: Double? = null
    var photoPath: String? = null

}
