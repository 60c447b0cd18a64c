/*
 * Shows a fixed list of three statistics rows: a mini calendar, goals statistics and a week
 * summary, each with its own layout and holder. Each position maps to a matching view type;
 * onCreateViewHolder inflates that layout and wraps it, and onBindViewHolder gives the calendar
 * the training days and the other two rows one shared TotalProgressRepositoryImpl. Callers replace
 * the days with setTrainingDays, then call updateCalendar so that only row 0 rebinds.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.holders.GoalsStatisticViewHolder
import com.obriria.getfit.presentation.ui.holders.MiniCalendarViewHolder
import com.obriria.getfit.presentation.ui.holders.WeekStatisticsViewHolder
import com.obriria.getfit.storage.TotalProgressRepositoryImpl

class StatisticAdapter(private val fragment: Fragment,
                       private var trainingDays: List<Long>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type ids equal row positions, so getItemViewType maps 0 to 2 onto themselves and throws for
     * anything else.
     */
    private val miniCalendarView = 0
    private val goalsView = 1
    private val inThisWeekView = 2

    /**
     * One instance serves both the goals and week rows on every bind.
     */
    private val statisticsRepository = TotalProgressRepositoryImpl()

    override fun getItemCount() = 3

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> miniCalendarView
            1 -> goalsView
            2 -> inThisWeekView
            else -> throw Exception("not found")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val layoutId: Int = when (viewType) {
            miniCalendarView -> R.layout.view_mini_calendar
            goalsView -> R.layout.view_goals_statistics
            inThisWeekView -> R.layout.view_week_statistics
            else -> throw Exception("not found")
        }

        val view = layoutInflater.inflate(layoutId, parent, false)

        return when (viewType) {
            miniCalendarView -> MiniCalendarViewHolder(view)
            goalsView -> GoalsStatisticViewHolder(view)
            inThisWeekView -> WeekStatisticsViewHolder(view)
            else -> throw Exception("not found")
        }
    }

    /**
     * Only swaps the list; nothing redraws until row 0 is rebound, for example through
     * updateCalendar.
     */
    fun setTrainingDays(days: List<Long>) {
        trainingDays = days
    }

    /**
     * Each safe cast lets through only its own holder type, so a row gets just the arguments its
     * holder's bind takes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MiniCalendarViewHolder)?.bind(fragment, trainingDays)
        (holder as? GoalsStatisticViewHolder)?.bind(fragment.childFragmentManager, statisticsRepository)
        (holder as? WeekStatisticsViewHolder)?.bind(statisticsRepository)
    }

    /**
     * These positions must match getItemViewType: 0 is the calendar, 2 the week row; the goals row
     * at 1 has no refresh helper.
     */
    fun updateCalendar() = notifyItemChanged(0)

    fun updateWeekStatistics() = notifyItemChanged(2)

}
