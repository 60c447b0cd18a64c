/*
 * Fills one statistics row with the repository's weekly totals: workouts, time and calories, each
 * written as plain text into its own TextView.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.TotalProgressRepository
import com.obriria.getfit.utils.TimeUtils

class WeekStatisticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(repository: TotalProgressRepository) {

        val weekly = repository.weekly

        itemView.findViewById<TextView>(R.id.workoutsCount).text = "${weekly.workouts}"
        // The time view shows weekly.seconds after it passes through
        // TimeUtils.roundSecToNearestMin, not the raw seconds count.
        itemView.findViewById<TextView>(R.id.timeCount).text = "${TimeUtils.roundSecToNearestMin(weekly.seconds)}"
        itemView.findViewById<TextView>(R.id.fireCaloriesCount).text = "${weekly.calories}"
    }
}
