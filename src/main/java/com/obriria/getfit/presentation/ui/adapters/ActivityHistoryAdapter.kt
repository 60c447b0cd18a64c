/*
 * Builds a newest-first feed of activity entries for a RecyclerView and picks a layout and holder
 * for each entry type. At construction and on each insertItem call, updateData merges the stored
 * activity records with one synthetic entry per user progress photo, then sorts the merged list by
 * timestamp. Each entry's activityType drives both getItemViewType and onCreateViewHolder. The
 * holder's bind receives the entry at its position and a gender value read once from the user's
 * tutorial answers.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.AchievementProgressItem
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.presentation.ui.holders.achievements.AchievementViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.AddedDefaultAchieveViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.AddedProgressAchieveViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.CompletedAchievementAchieveViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.CompletedWorkoutAchieveViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.JoinedGetFitAchieveViewHolder
import com.obriria.getfit.presentation.ui.holders.achievements.UploadPhotoAchieveViewHolder
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import java.util.Calendar

class ActivityHistoryAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes stored in ActivityItem.activityType. onCreateViewHolder maps each one to a
     * layout, and codes outside 0–8 fall back to the default layout and holder.
     */
    companion object {
        const val joinedGetFitFamily = 0
        const val completedWorkoutType = 1
        const val addedProgressPhotoType = 2
        const val uploadProfilePhotoType = 3
        const val addedDefaultType = 4
        const val completedAchievementWorkoutType = 5
        const val completedAchievementDaysType = 6
        const val completedAchievementCaloriesType = 7
        const val completedAchievementTimeType = 8
    }

    private val activityHistoryRepository: ActivityHistoryRepositoryImpl 
            = ActivityHistoryRepositoryImpl(context.applicationContext as Application)
    private val userRepository: UserRepositoryImpl = UserRepositoryImpl()
    /**
     * Read once when the adapter is built, so bind does not see later changes to the user's
     * answers until a new adapter is made. A missing answer yields Gender.NONE.
     */
    private val gender = userRepository.user.tutorialAnswers?.gender ?: Gender.NONE
    private lateinit var data: List<ActivityItem>

    /**
     * Property initializers and init blocks run in declaration order, so both repositories exist
     * before updateData fills the lateinit data.
     */
    init {
        updateData(context)
    }

    private fun updateData(context: Context) {
        val activities = ArrayList(activityHistoryRepository.getActivities())
        val user = userRepository.user
        for (takenPhoto in user.progressItems) {
            // A photo without a date gets the current time, so it sorts to the top of the list.
            val time = takenPhoto.date ?: Calendar.getInstance()
            val text = context.getString(R.string.took_a_progress_photo)
            val achievementProgressItem =
                AchievementProgressItem(takenPhoto.weight, user.tutorialAnswers?.weightUnit, takenPhoto.photoPath)
            activities.add(ActivityItem(addedProgressPhotoType, time, text, achievementProgressItem))
        }
        // time is a Calendar, so time.time.time is epoch milliseconds, and larger values come
        // first; an entry at 2000 ms precedes one at 1000 ms.
        data = activities.sortedByDescending { data -> data.time.time.time }
    }

    /**
     * Reloads the whole list, then reports one insertion at position 0 and a change at position 1.
     * The former top row, now at 1, is redrawn. These notifications match the data only when the
     * newest entry is the one just added.
     */
    fun insertItem(context: Context) {
        updateData(context)
        notifyItemInserted(0)
        notifyItemChanged(1)
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].activityType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            joinedGetFitFamily -> R.layout.item_achieve_joined_get_fit
            completedWorkoutType -> R.layout.item_achieve_completed_worout
            addedProgressPhotoType -> R.layout.item_achieve_added_progress
            uploadProfilePhotoType -> R.layout.item_achieve_upload_photo
            addedDefaultType -> R.layout.item_achieve_added_default_achieve
            completedAchievementWorkoutType -> R.layout.item_achievement_workout
            completedAchievementDaysType -> R.layout.item_achievement_days
            completedAchievementCaloriesType -> R.layout.item_achievement_calories
            completedAchievementTimeType -> R.layout.item_achievement_time
            else -> R.layout.item_achieve_added_default_achieve
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // All four completed-achievement codes share one holder, while addedDefaultType and any
        // unknown code get AddedDefaultAchieveViewHolder.
        return when (viewType) {
            joinedGetFitFamily -> JoinedGetFitAchieveViewHolder(view)
            completedWorkoutType -> CompletedWorkoutAchieveViewHolder(view)
            addedProgressPhotoType -> AddedProgressAchieveViewHolder(view)
            uploadProfilePhotoType -> UploadPhotoAchieveViewHolder(view)
            completedAchievementWorkoutType,
            completedAchievementDaysType, completedAchievementCaloriesType,
            completedAchievementTimeType
            -> CompletedAchievementAchieveViewHolder(view)
            else -> AddedDefaultAchieveViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every holder created by onCreateViewHolder must be an AchievementViewHolder, or this cast
     * throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as AchievementViewHolder).bind(gender, data[position])
    }
}
