/*
 * Stores user activity events as ActivityItem rows in Realm and reads them back as domain items.
 * Each add method builds one item in its own transaction, setting its time and an activityType
 * code: 0 joined, 1 completed, 3 profile photo, 4 default value, and 5 to 8 achievements. All
 * methods share a single Realm instance.
 */
package com.obriria.getfit.storage

import android.app.Application

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.repository.ActivityHistoryRepository
import com.obriria.getfit.presentation.ui.fragments.ShareCardFragment
import com.obriria.getfit.storage.converters.ActivityHistoryConverter
import com.obriria.getfit.storage.core.GetFitDatabase
import com.obriria.getfit.storage.entity.ActivityItem

import io.realm.Realm
import io.realm.RealmList

import java.util.Calendar

class ActivityHistoryRepositoryImpl(private val application: Application) : ActivityHistoryRepository {
    
    /**
     * Opened once when the object is built. Realm binds an instance to its opening thread, so
     * every method must run on that thread.
     */
    private val realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())
    
    override fun addJoinedGetFitFamily() {
        realm.executeTransaction {
            val activity = ActivityItem().apply {
                // The title is read from resources at insert time, so it is stored in the locale
                // active at that moment.
                title = application.getString(R.string.joined_the_get_fit_fammily)
                time = Calendar.getInstance().timeInMillis
                activityType = 0
            }
            it.insert(activity)
        }
    }
    
    override fun addCompleted(title: String, subtitles: List<com.obriria.getfit.domain.model.ActivitySubtitleItem>, calendar: Calendar) {
        realm.executeTransaction {
            val activity = ActivityItem().apply {
                this.title = title
                // Domain subtitle pairs are copied in order into storage entities inside a
                // RealmList. An empty list stores an empty RealmList.
                val realmList = RealmList<com.obriria.getfit.storage.entity.ActivitySubtitleItem>().apply {
                    addAll(
                        subtitles.map {
                            com.obriria.getfit.storage.entity.ActivitySubtitleItem(left = it.left, right = it.right)
                        }
                    )
                }
                subtitle = realmList
                // This uses the caller's calendar, whereas the join, photo and default-value
                // events use the current time.
                time = calendar.timeInMillis
                activityType = 1
            }
            it.insert(activity)
        }
    }
    
    override fun completedAchievement(gender: Gender, title: String, achievementData: AchievementData, achievementType: Int, calendar: Calendar) {
        realm.executeTransaction {
            val activity = ActivityItem().apply {
                
                this.title = title
                time = calendar.timeInMillis
                activityType = achievementType
                
                // Only codes 5 to 8 are accepted. Any other code throws inside the transaction,
                // which Realm cancels, so nothing is inserted.
                val imageRes = when (achievementType) {
                    5 -> ShareCardFragment.Workout.getWorkoutsPicture(gender, null)
                    6 -> ShareCardFragment.Workout.getDaysPicture(gender, null)
                    7 -> ShareCardFragment.Workout.getCaloriesPicture(gender, null)
                    8 -> ShareCardFragment.Workout.getTimesPicture(gender, null)
                    else -> throw Exception()
                }
                // Stores the chosen picture's name and the time as epoch millis, or null when
                // there is none. The domain seconds value goes into the entity's minutes field.
                this.achievement = com.obriria.getfit.storage.entity.AchievementData(
                    title = achievementData.title,
                    subtitle = achievementData.subtitle,
                    time = achievementData.time?.timeInMillis,
                    calories = achievementData.calories,
                    minutes = achievementData.seconds,
                    exercises = achievementData.exercises,
                    workouts = achievementData.workouts,
                    pictureName = imageRes.name
                )
            }
            it.insert(activity)
        }
    }
    
    override fun uploadProfilePhoto(photoPath: String?) {
        realm.executeTransaction {
            val activity = ActivityItem().apply {
                title = application.getString(R.string.upload_profile_photo)
                time = Calendar.getInstance().timeInMillis
                activityType = 3
                // photoPath may be null and is stored as given.
                profilePhoto = photoPath
            }
            it.insert(activity)
        }
    }
    
    override fun addDefaultValue(title: String, subtitles: List<com.obriria.getfit.domain.model.ActivitySubtitleItem>) {
        realm.executeTransaction {
            val activity = ActivityItem().apply {
                // Same shape as addCompleted, but timestamped with the current time and typed 4.
                time = Calendar.getInstance().timeInMillis
                this.title = title
                activityType = 4
                val realmList = RealmList<com.obriria.getfit.storage.entity.ActivitySubtitleItem>().apply {
                    addAll(
                        subtitles.map {
                            com.obriria.getfit.storage.entity.ActivitySubtitleItem(left = it.left, right = it.right)
                        }
                    )
                }
                subtitle = realmList
            }
            it.insert(activity)
        }
    }
    
    override fun getActivities(): List<com.obriria.getfit.domain.model.ActivityItem> {
        // Reads every stored item without a filter or sort and converts each one through
        // ActivityHistoryConverter into a plain list.
        val activities = realm.where(ActivityItem::class.java).findAll()
        return activities.map { ActivityHistoryConverter.storageToDomain(it) }
    }
}
