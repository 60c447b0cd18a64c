/*
 * Base for the achievement row holders. Each subclass implements bind for its own layout and
 * reuses the shared helpers here for the top divider line, the date text and the subtitle rows.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.ActivitySubtitleItem
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.utils.StringUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class AchievementViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(gender: Gender, item: ActivityItem)

    fun bindTopLine(topLine: View) {
        // Only the first adapter position hides the line. Both branches set visibility because
        // holders are recycled. A holder with no position (-1) shows the line.
        if (adapterPosition == 0) {
            topLine.visibility = View.INVISIBLE
        } else {
            topLine.visibility = View.VISIBLE
        }
    }

    /**
     * Locale.US keeps month names in English whatever the device locale is.
     */
    private val formatter = SimpleDateFormat("dd MMM yyyy \u2219 HH:mm", Locale.US)
    private val timeFormatter = SimpleDateFormat("HH:mm:ss", Locale.US)

    fun dateFormat(calendar: Calendar): String = formatter.format(calendar.time)
    fun timeFormat(calendar: Calendar): String = timeFormatter.format(calendar.time)

    fun addContainerItem(container: ViewGroup, item: ActivitySubtitleItem) {
        val view = (LayoutInflater.from(container.context).inflate(R.layout.item_activity_subtitle, container, false) as TextView)
        // With an empty right part, only left is written, with no colon.
        if (item.right.isNotEmpty()) {
            val title = StringUtils.makeAvenirBold("${item.left}: ${item.right}", itemView.context, 0)
            // The offset item.left.length + 1 points just past the colon. For left "Time" it is 5,
            // the space before the right part.
            view.text = StringUtils.makeAvenirRegular(title, itemView.context, item.left.length + 1)
        } else {
            view.text = StringUtils.makeAvenirBold(item.left, itemView.context, 0)
        }
        container.addView(view)
    }
}
