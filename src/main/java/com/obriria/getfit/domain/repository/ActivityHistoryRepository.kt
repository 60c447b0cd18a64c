/*
 * Declares reads of activity items and writes that record entries: default values, completions
 * stamped with a Calendar, achievements keyed by gender and an integer type, a joining entry, and
 * a profile photo path that may be null.
 */
package com.obriria.getfit.domain.repository

import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.ActivitySubtitleItem
import com.obriria.getfit.domain.model.Gender
import java.util.Calendar

interface ActivityHistoryRepository {
    fun getActivities(): List<ActivityItem>
    fun addDefaultValue(title: String, subtitles: List<ActivitySubtitleItem>)
    fun addCompleted(title: String, subtitles: List<ActivitySubtitleItem>, calendar: Calendar)
    fun completedAchievement(gender: Gender, title: String, achievementData: AchievementData, achievementType: Int, calendar: Calendar)
    fun addJoinedGetFitFamily()
    fun uploadProfilePhoto(photoPath: String?)

}
