/*
 * Maps a stored activity record into the domain ActivityItem, converting its nested subtitle,
 * progress and achievement objects along the way. Each nested part is converted only when present,
 * so a missing part stays null in the result. Stored millisecond times become Calendar values.
 */
package com.obriria.getfit.storage.converters

import com.obriria.getfit.storage.entity.ActivityItem
import com.obriria.getfit.domain.model.WeightUnit
import java.util.Calendar

object ActivityHistoryConverter {

    fun storageToDomain(item: ActivityItem): com.obriria.getfit.domain.model.ActivityItem {

        // Each stored left/right pair becomes one domain subtitle item, in the same order. A null
        // list stays null rather than becoming empty.
        val subtitle = item.subtitle?.map {
            com.obriria.getfit.domain.model.ActivitySubtitleItem(
                it.left,
                it.right
            )
        }

        val progress = item.progress?.let {
            com.obriria.getfit.domain.model.AchievementProgressItem(
                it.weight,
                WeightUnit.valueOf(it.weightUnit ?: ""),
                it.photoPath
            )
        }

        val profilePhoto = item.profilePhoto

        val achievement = item.achievement?.let {
            // If the achievement has no time, the current moment is used instead of the epoch, so
            // a null time becomes now.
            val calendar = (it.time?.toLong())?.let { time ->
                Calendar.getInstance().apply { timeInMillis = time }
            } ?: Calendar.getInstance()

            com.obriria.getfit.domain.model.AchievementData(
                it.title,
                it.subtitle,
                calendar,
                it.calories,
                it.minutes,
                it.exercises,
                it.workouts,
                it.pictureName
            )
        }

        // The entry's own time uses the same fallback: a null stored time gives the current time.
        val time = (item.time?.toLong())?.let {
            Calendar.getInstance().apply { timeInMillis = it }
        } ?: Calendar.getInstance()

        // A null title becomes an empty string, and the profile photo path passes through
        // unchanged.
        return com.obriria.getfit.domain.model.ActivityItem(
            item.activityType,
            time,
            item.title ?: "",
            subtitle,
            progress,
            profilePhoto,
            achievement
        )
    }
}
