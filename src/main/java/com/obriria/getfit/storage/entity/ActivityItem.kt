/*
 * Stored activity feed entry, which ActivityHistoryConverter reads.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class ActivityItem : RealmObject() {
    @PrimaryKey
    var id: String = ""

    var activityType: Int = 0
    var time: Long? = null
    var title: String? = null
    var subtitle: RealmList<ActivitySubtitleItem>? = null
    var progress: AchievementProgressItem? = null
    var profilePhoto: String? = null
    var achievement: AchievementData? = null

    init {
        // Each new instance gets a random UUID key and type -1, which override the empty and 0
        // defaults above.
        id = UUID.randomUUID().toString()
        activityType = -1
    }
}
