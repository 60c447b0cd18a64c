/*
 * Binds an added-default activity row with its title, a date in the base format, and one inflated
 * text row per subtitle entry.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender

class AddedDefaultAchieveViewHolder(view: View) : AchievementViewHolder(view) {

    override fun bind(gender: Gender, item: ActivityItem) {

        bindTopLine(itemView.findViewById<View>(R.id.topRightBorder))

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)
        // Recycled holders keep their old subtitle rows, so the container is emptied first.
        // Without this, rows pile up. A null subtitle leaves the container empty.
        itemView.findViewById<LinearLayout>(R.id.container).removeAllViews()
        item.subtitle?.forEach { addContainerItem(itemView.findViewById<LinearLayout>(R.id.container), it) }

    }
}
