/*
 * Lays out a twelve-month calendar as a flat list for a seven-column grid. Each month adds a title
 * entry followed by week-aligned cells, and blank padding cells hold the text "0". updateData
 * starts five months before the current month and uses Month to size each month's grid. It marks
 * each day as today, past or upcoming, and flags whether the day is among the supplied workout
 * timestamps. Only an entry's text decides its role: text that does not parse as an integer is a
 * title spanning all seven columns, and anything else is a one-column number cell.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.CalendarData
import com.obriria.getfit.domain.model.CalendarDateType
import com.obriria.getfit.presentation.ui.holders.calendar.NumberHolder
import com.obriria.getfit.presentation.ui.holders.calendar.TitleHolder
import com.obriria.getfit.utils.equalsDate
import com.obriria.getfit.utils.isPastDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarAdapter(private val days: List<Long>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewTitle = 0
    private val viewNumber = 1
    private val monthDataFormat: SimpleDateFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    val data = ArrayList<CalendarData>()
    /**
     * Adapter index of the title entry for the month containing today. The range starts five
     * months back, so this is the sixth title built.
     */
    var positionToday = 0
        private set

    /**
     * Mutates the Calendar it is given, leaving it set to the month's last day, while timeInMillis
     * keeps the instant the Calendar held on entry.
     */
    class Month(calendar: Calendar) {
        val timeInMillis: Long
        var calendar: Calendar
        val firstDayOfWeek: Int
        private val dayOfMonth: Int
        private val lastDayOfWeek: Int
        val countDaysOfMonth: Int
        val monthGrid: Int

        init {
            this.calendar = calendar
            timeInMillis = this.calendar.timeInMillis
            this.calendar[Calendar.DAY_OF_MONTH] = 1
            firstDayOfWeek = this.calendar[Calendar.DAY_OF_WEEK]
            countDaysOfMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            dayOfMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            this.calendar[Calendar.DAY_OF_MONTH] = countDaysOfMonth
            lastDayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK)
            // One more than the number of cells: the days, the leading blanks before the first
            // weekday (Calendar.SUNDAY is 1), 7 − lastDayOfWeek trailing blanks, plus 1 that the
            // exclusive loop in updateData absorbs. For 30 days starting Wednesday (4) and ending
            // Thursday (5): 30 + 3 + 3 = 36, which gives 35 cells, five full weeks.
            monthGrid = dayOfMonth + (firstDayOfWeek - 1) + (7 - lastDayOfWeek + 1)
        }
    }

    init {
        updateData()
    }

    /**
     * Clears and refills data but does not notify observers itself. A null days list marks no cell
     * as a workout day.
     */
    fun updateData() {
        data.clear()
        val today = Calendar.getInstance()
        val workoutDays = days?.map { it: Long ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            calendar
        }
        val calendarMonth = Calendar.getInstance()
        // With twelve loop passes, this covers five past months, the current month and six months
        // ahead.
        calendarMonth.add(Calendar.MONTH, -5)
        for (month in 0..11) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = calendarMonth.timeInMillis
            val month = Month(calendar)
            val monthName = monthDataFormat.format(month.timeInMillis)
            data.add(CalendarData(monthName))
            val indexTitle = data.size - 1
            for (i in 1 until month.monthGrid) {
                // Grid slot i + 1 is a real day when it falls after the leading blanks. In the 36
                // example, i = 1..3 are blanks, i = 4..33 map to days 1..30 via i + 1 − 4, and i =
                // 34 and 35 are trailing blanks.
                if (i + 1 > month.firstDayOfWeek
                    && i + 1 <= month.countDaysOfMonth + month.firstDayOfWeek
                ) {
                    val numberDay: Int = i + 1 - month.firstDayOfWeek

                    // Each day gets a fresh Calendar copied from the month cursor, so setting its
                    // day does not move calendarMonth.
                    val calendarDay = Calendar.getInstance()
                    calendarDay.timeInMillis = calendarMonth.timeInMillis
                    month.calendar = calendarDay
                    month.calendar[Calendar.DAY_OF_MONTH] = numberDay
                    if (equalsDate(month.calendar, today)) {
                        positionToday = indexTitle
                    }
                    // Scans all workout days for every cell; any match flags the cell as a workout
                    // day.
                    val day = workoutDays?.firstOrNull {
                        equalsDate(
                            calendar = it,
                            otherCalendar = month.calendar
                        )
                    }
                    val isActive = when (equalsDate(month.calendar, today)) {
                        true -> CalendarDateType.TODAY
                        false -> {
                            if (isPastDay(month.calendar)) CalendarDateType.PAST_DAY
                            else CalendarDateType.NEXT_DAY
                        }
                    }
                    data.add(CalendarData(numberDay.toString(), isActive, day != null))
                } else {
                    // Padding cell. "0" parses as an integer, so it is typed as a number cell, not
                    // a title.
                    data.add(CalendarData(0.toString()))
                }
            }
            calendarMonth.add(Calendar.MONTH, 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Titles are formatted with Locale.US as month name and year, which never parse as an Int,
        // so they always take the title type.
        return if (data[position].text.toIntOrNull() == null) {
            viewTitle
        } else {
            viewNumber
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only viewTitle or viewNumber, so those are the only types that
        // reach this branch.
        return when (viewType) {
            viewTitle -> TitleHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.title_calendar, parent, false)
            )
            viewNumber -> NumberHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.number_calendar,
                    parent,
                    false
                )
            )
            else -> throw Exception("not found type")
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Both safe casts are tried, and exactly one succeeds because onCreateViewHolder creates only
     * these two holder types.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val numberHolder = viewHolder as? NumberHolder
        if (numberHolder != null) {
            numberHolder.bind(data[position])
        }
        val titleHolder = viewHolder as? TitleHolder
        if (titleHolder != null) {
            titleHolder.bind(data[position].text)
        }
    }

    val columnCount: Int = 7


    /**
     * A title spans all columnCount columns, so each month's cells start on a new row. A position
     * outside data throws here, whereas isTitle returns false.
     */
    fun getSpanSize(position: Int): Int {
        return if (data[position].text.toIntOrNull() == null) columnCount else 1
    }

    fun isTitle(position: Int):Boolean{
        return position < data.size && data[position].text.toIntOrNull() == null
    }
}
