/*
 * A Realm record of a category, keyed by its id, with a title.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Category(categoryId: String?, title: String?) : RealmObject() {
    /**
     * Realm needs this no-argument form; it leaves both fields null.
     */
    constructor() : this(null, null)

    @PrimaryKey
    var categoryId: String? = categoryId
    var title: String? = title
}
