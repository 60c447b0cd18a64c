package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A cached blog post; liked is the user's own like, kept across refreshes.
 */
open class Post : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var date: Double = 0.0
    var html: String? = null
    var picture: String? = null
    var title: String? = null
    var type: String? = null
    var time_read: String? = null
    var likes: Int = 0
    var commentsCount: Int = 0
    var comments: RealmList<Comment> = RealmList()
    var isLiked: Boolean = false
    var tags: RealmList<String> = RealmList()
}
