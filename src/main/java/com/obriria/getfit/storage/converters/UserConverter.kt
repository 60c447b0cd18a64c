/*
 * Converts a stored user into the domain User, and copies training-day names between a Set and a
 * Realm list in either direction. Progress entries get Calendar dates. Tutorial answers are stored
 * as enum names and are parsed back into enum values, with defaults when they are absent.
 */
package com.obriria.getfit.storage.converters

import com.obriria.getfit.domain.model.ActivityType
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.GoalType
import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.model.IntensityType
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.domain.model.TutorialAnswers
import com.obriria.getfit.storage.entity.User
import com.obriria.getfit.domain.model.WeightUnit
import io.realm.RealmList
import java.util.Calendar

object UserConverter {
    fun convertToDomainModel(user: User): com.obriria.getfit.domain.model.User {
        val progressItems = user.progressItems.map {
            val calendar = Calendar.getInstance()
            // A progress entry with no date gets timestamp 0, the Unix epoch, rather than the
            // current time.
            calendar.timeInMillis = it.date?.time ?: 0
            ProgressItem(calendar, it.photoPath, it.weight)
        }

        val tutorialAnswers = user.tutorialAnswers
        // If there are no stored tutorial answers, the problem areas become an empty list.
        val problemAreas = tutorialAnswers?.problemAreas?.toList() ?: listOf()

        // The strings go through Enum.valueOf, so each one must match a constant name exactly or
        // an IllegalArgumentException is thrown. Gender falls back to NONE, while the other
        // missing enum fields stay null.
        val tutorial = TutorialAnswers(
            "SingleUser",
            tutorialAnswers?.gender?.let { Gender.valueOf(it) } ?: Gender.NONE,
            tutorialAnswers?.goalType?.let { GoalType.valueOf(it) },
            tutorialAnswers?.age ?: 0,
            tutorialAnswers?.height ?: 0.0,
            tutorialAnswers?.heightUnit?.let { HeightUnit.valueOf(it) },
            tutorialAnswers?.weight ?: 0.0,
            tutorialAnswers?.targetWeight ?: 0.0,
            tutorialAnswers?.weightUnit?.let { WeightUnit.valueOf(it) },
            tutorialAnswers?.activityType?.let { ActivityType.valueOf(it) },
            problemAreas
        )

        // Age is read from the tutorial answers, so a user without them gets age 0. A null
        // intensity is parsed from the NONE constant's name.
        return com.obriria.getfit.domain.model.User(
            user.id,
            user.name,
            tutorialAnswers?.age ?: 0,
            IntensityType.valueOf(user.intensityType ?: IntensityType.NONE.name),
            user.avatarPhotoPath,
            progressItems,
            tutorial
        )
    }

    /**
     * The input is a set, so no duplicates reach the list, and the list order follows the set's
     * iteration order.
     */
    fun convertTrainingDaysToStorageModel(days: Set<String>): RealmList<String> {
        val realmList = RealmList<String>()
        days.forEach { realmList.add(it) }
        return realmList
    }

    /**
     * Duplicate names in the Realm list collapse into one entry, and the list order is not kept.
     */
    fun convertTrainingDaysToDomainModel(days: RealmList<String>): Set<String> {
        val set = HashSet<String>()
        days.forEach { set.add(it) }
        return set
    }
}
