/*
 * Describes one activity entry by a type code, time and title, with optional subtitle lines,
 * progress, profile photo or achievement. Each secondary constructor fills just one of those
 * optional parts and leaves the rest null; only the primary constructor can set several at once.
 */
package com.obriria.getfit.domain.model

import java.util.Calendar

class ActivityItem(
        val activityType: Int,
        val time: Calendar,
        val title: String,
        val subtitle: List<ActivitySubtitleItem>?,
        val progress: AchievementProgressItem?,
        val profilePhoto: String?,
        val achievement: AchievementData?) {

    @JvmOverloads
    constructor(activityType: Int, time: Calendar, title: String) : this(activityType, time, title, null, null, null, null)

    @JvmOverloads
    constructor(activityType: Int, time: Calendar, title: String, profilePhoto: String?) : this(activityType, time, title, null, null, profilePhoto, null)

    @JvmOverloads
    constructor(activityType: Int, time: Calendar, title: String, subtitle: List<ActivitySubtitleItem>) : this(activityType, time, title, subtitle, null, null, null)

    /**
     * Because profilePhoto and progress are both nullable, a Kotlin call passing a bare null here
     * is ambiguous between the two overloads, so pass a typed value.
     */
    @JvmOverloads
    constructor(activityType: Int, time: Calendar, title: String, progress: AchievementProgressItem?) : this(activityType, time, title, null, progress, null, null)

    @JvmOverloads
    constructor(activityType: Int, time: Calendar, title: String, achievement: AchievementData) : this(activityType, time, title, null, null, null, achievement)
}
