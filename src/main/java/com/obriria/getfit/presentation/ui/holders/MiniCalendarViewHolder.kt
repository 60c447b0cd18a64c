/*
 * Shows a two-week strip of day cells that starts on the Sunday of the current week, with each
 * cell marked as today, past or upcoming and flagged as completed when it matches a training day.
 * The holder needs a fragment to launch screens from, so bind must run before any tap reaches
 * onClick. Tapping the strip opens CalendarActivity, throttled to one launch per second. The
 * reschedule button opens QuizActivity1 and is enabled only when training days exist. Both screens
 * are started for a result with the same request code.
 */
package com.obriria.getfit.presentation.ui.holders

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.model.CalendarData
import com.obriria.getfit.domain.model.CalendarDateType
import com.obriria.getfit.presentation.ui.activities.CalendarActivity
import com.obriria.getfit.presentation.ui.activities.QuizActivity1
import com.obriria.getfit.presentation.ui.holders.calendar.NumberHolder
import com.obriria.getfit.utils.equalsDate
import com.obriria.getfit.utils.isPastDay

import java.util.Calendar

class MiniCalendarViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    private var lastClick: Long = 0
    private lateinit var fragment: Fragment

    /**
     * The order is week1 cells 0 to 6, then week2 cells 0 to 6, and bind depends on it because it
     * moves the date forward by one day per holder.
     */
    private val numberHolders: MutableList<NumberHolder> = ArrayList(14)

    init {
        // Each week layout must have at least seven children, and its first seven are taken as the
        // day cells from left to right.
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(0)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(1)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(2)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(3)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(4)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(5)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week1).getChildAt(6)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(0)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(1)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(2)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(3)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(4)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(5)))
        numberHolders.add(NumberHolder(view.findViewById<ConstraintLayout>(R.id.week2).getChildAt(6)))

        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.findViewById<View>(R.id.topBorder).visibility = View.GONE
        view.findViewById<View>(R.id.bottomBorder).visibility = View.GONE
    }

    fun bind(fragment: Fragment, trainingDays: List<Long>?) {
        this.fragment = fragment

        itemView.findViewById<TextView>(R.id.resheduleButton)
            .setEnabledReschedule(!(trainingDays == null || trainingDays.isEmpty()))

        // A null list stays null here, so the completed lookup below is skipped and every cell is
        // marked not completed.
        val daysForQuiz = trainingDays?.map {
            val day = Calendar.getInstance()
            day.timeInMillis = it
            day
        }

        val today = Calendar.getInstance()
        val data = Calendar.getInstance()
        // Start from the first day of the current week
        data.add(Calendar.DATE, -data.get(Calendar.DAY_OF_WEEK) + 1)

        numberHolders.forEach {
            val title = data.get(Calendar.DATE).toString()
            // Today is checked first, so its cell gets TODAY whatever isPastDay would say about
            // it.
            var type = if (data.equalsDate(today)) {
                CalendarDateType.TODAY
            } else if (data.isPastDay()) {
                CalendarDateType.PAST_DAY
            } else {
                CalendarDateType.NEXT_DAY
            }

            // A linear search over all training days for each of the 14 cells.
            val isCompleted = daysForQuiz?.find { it.equalsDate(data) } != null

            it.bind(CalendarData(title, type, isCompleted))
            // The same Calendar is moved in place, and add rolls over month ends, so a cell
            // showing 31 can be followed by one showing 1.
            data.add(Calendar.DATE, 1)
        }

        // Listeners are set again on every bind, and each one sends clicks to this holder's
        // onClick.
        itemView.findViewById<TextView>(R.id.viewAll).setOnClickListener(this)
        itemView.findViewById<View>(R.id.calendarTitle).setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.week1).setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.week2).setOnClickListener(this)

        // The lambda uses the fragment passed to this bind call, so it always launches from the
        // most recently bound fragment.
        itemView.findViewById<TextView>(R.id.resheduleButton).setOnClickListener {
            val context = it.context
            fragment.startActivityForResult(Intent(context, QuizActivity1::class.java), REQUEST_CODE)
            GetFitEvents.reschedule(itemView.context)
        }
    }

    override fun onClick(view: View) {
        val now = Calendar.getInstance().timeInMillis
        // A tap counts only if more than 1000 ms have passed since the last accepted tap. Because
        // lastClick starts at 0, the first tap always counts.
        if (lastClick + 1000 < now) {
            lastClick = now

            fragment.startActivityForResult(Intent(view.context, CalendarActivity::class.java), REQUEST_CODE)
            GetFitEvents.calendarTap(itemView.context)
        }
    }

    /**
     * Swaps both the left icon and the text colour so the button's look matches its enabled state.
     */
    private fun TextView.setEnabledReschedule(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        if (isEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reschedule_enable, 0, 0, 0)
            setTextColor(ContextCompat.getColor(context, R.color.turquoise))
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reschedule_disable, 0, 0, 0)
            setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        }
    }

    companion object {
        const val REQUEST_CODE = 31227
    }
}
