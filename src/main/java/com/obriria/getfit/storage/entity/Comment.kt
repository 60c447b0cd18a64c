package com.obriria.getfit.storage.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A cached comment of the post postId; mine marks the user's own comments.
 */
open class Comment : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var postId: String? = null
    var name: String? = null
    var text: String? = null
    var avatarUrl: String? = null
    var date: Double = 0.0
    var isMine: Boolean = false
}
