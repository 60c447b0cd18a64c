/*
 * Binds a completed-workout row the same way as the added-default row: top line, title,
 * base-format date, and a container rebuilt from item.subtitle.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender

class CompletedWorkoutAchieveViewHolder(view: View) : AchievementViewHolder(view) {

    override fun bind(gender: Gender, item: ActivityItem) {

        bindTopLine(itemView.findViewById<View>(R.id.topRightBorder))

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)
        // Clearing first stops rows from an earlier binding of a recycled holder from adding up. A
        // null subtitle leaves the container empty.
        itemView.findViewById<LinearLayout>(R.id.container).removeAllViews()
        item.subtitle?.forEach { addContainerItem(itemView.findViewById<LinearLayout>(R.id.container), it) }
    }

}
