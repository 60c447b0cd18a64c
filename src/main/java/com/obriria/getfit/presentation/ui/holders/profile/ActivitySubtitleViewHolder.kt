/*
 * Binds the profile goal header from UserRepository on each bind: a greeting with the stored name,
 * and the current goal from the tutorial answers. Tapping the goal row first checks connectivity
 * and shows a no-internet dialog when offline. Otherwise it logs an analytics event and starts
 * ChangeGoalActivity for a result through the fragment's activity, using REQUEST_CHANGE_GOAL.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.model.GoalType
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.activities.ChangeGoalActivity
import com.obriria.getfit.presentation.ui.listeners.onClick
import com.obriria.network.manager.AFNetworkManager
import com.obriria.network.manager.NoInternetDialog

class ActivitySubtitleViewHolder(private val view: View, private val userRepository: UserRepository) :
    RecyclerView.ViewHolder(view) {
    fun bind(fragment: Fragment) {

        val name = userRepository.user.name
        // Null and empty names both fall back to the greeting without a name.
        if (name != null && name != "") {
            view.findViewById<TextView>(R.id.activityTitle).text = view.context.getString(R.string.hello_superhero_your_current_goal, name)
        } else {
            view.findViewById<TextView>(R.id.activityTitle).setText(R.string.hello_your_current_goal)
        }
        val currentGoalTitle = view.findViewById<TextView>(R.id.currentGoalTitle)
        val answersForUser = userRepository.getTutorialAnswersForUser()
        // A missing goal type, or any type not listed, maps to the none string.
        currentGoalTitle.setText(
            answersForUser.goalType?.let {
                when (it) {
                    GoalType.TO_LOSE_WEIGHT -> R.string.lose_weight
                    GoalType.TO_STAY_IN_SHAPE -> R.string.stay_in_shape
                    GoalType.TO_GAIN_MUSCLES -> R.string.gain_muscles
                    GoalType.TO_GET_WEIGHT -> R.string.get_weight
                    GoalType.TO_GET_STRONG_CURVY -> R.string.get_strong_and_curvy
                    else -> R.string.none
                }
            } ?: R.string.none
        )
        view.findViewById<LinearLayout>(R.id.currentGoal).onClick {
            if (!AFNetworkManager.isOnline()) {
                // The view's context is cast to AppCompatActivity, so the row must be hosted in
                // one.
                NoInternetDialog().show((it.context as AppCompatActivity).supportFragmentManager, null)
                return@onClick
            }
            GetFitEvents.changeGoalTap(itemView.context)
            // If the fragment has no activity, the tap only logs the event.
            fragment.activity?.startActivityForResult(
                Intent(view.context, ChangeGoalActivity::class.java),
                REQUEST_CHANGE_GOAL
            )
        }
    }

    companion object {
        /**
         * Request code the hosting activity matches to recognise the ChangeGoalActivity result.
         */
        const val REQUEST_CHANGE_GOAL = 321
    }
}
