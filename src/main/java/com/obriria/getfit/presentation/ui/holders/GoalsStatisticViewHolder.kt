/*
 * Fills the goal statistics row. On bind it reads one progress snapshot from the repository. In a
 * single fragment transaction it then puts a GoalStatisticFragment into each of three frames:
 * workouts, minutes and calories. Each fragment is built with its own background, label, icon,
 * current count and ascending list of goal thresholds. The holder keeps no state of its own, and
 * every value comes from the arguments of bind.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.TotalProgressRepository
import com.obriria.getfit.presentation.ui.fragments.GoalStatisticFragment
import com.obriria.getfit.utils.TimeUtils

class GoalsStatisticViewHolder(view: View) : RecyclerView
.ViewHolder(view) {

    fun bind(
        fragmentManager: FragmentManager, repository: TotalProgressRepository) {

        // Read once so that all three fragments show figures from the same snapshot.
        val progress = repository.get()

        // Because replace is used rather than add, binding again swaps out the fragments already
        // in these frames instead of stacking new ones; commit schedules the transaction rather
        // than running it at once.
        fragmentManager.beginTransaction()
                .replace(R.id.workoutsFrame, GoalStatisticFragment.newInstance(
                    GoalStatisticFragment
                            .Builder()
                            .setBackgroundDrawable(R.drawable.bg_green_oval_24)
                            .setTextRes(R.string.workouts_)
                            .setIconRes(R.drawable.ic_workouts_female_white)
                            .setFirstNumber(progress.workouts)
                            .setAllGoals(listOf(5, 10, 20, 50, 100))))
                .replace(R.id.minutesFrame, GoalStatisticFragment.newInstance(
                    GoalStatisticFragment
                            .Builder()
                            .setBackgroundDrawable(R.drawable.bg_blue_oval_24)
                            .setTextRes(R.string.minutes_)
                            .setIconRes(R.drawable.ic_stopwatch_white)
                            .setFirstNumber(TimeUtils.roundSecToNearestMin(progress.seconds))
                            .setAllGoals(listOf(100, 200, 300, 500, 800, 1000, 1500, 2000, 3000, 5000))))
                .replace(R.id.caloriesFrame, GoalStatisticFragment.newInstance(
                    GoalStatisticFragment
                            .Builder()
                            .setBackgroundDrawable(R.drawable.bg_red_24)
                            .setTextRes(R.string.calories_)
                            .setIconRes(R.drawable.ic_fire_white)
                            .setFirstNumber(progress.calories)
                            .setAllGoals(listOf(1000, 2000, 3000, 5000, 8000, 10000, 15000, 20000, 30000, 50000))))
                .commit()
    }
}
