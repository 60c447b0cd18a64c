/*
 * Binds the joined row with only a title and a base-format date. It never calls bindTopLine, so no
 * line visibility is set here.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.view.View
import android.widget.TextView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender

class JoinedGetFitAchieveViewHolder(view: View) : AchievementViewHolder(view) {

    override fun bind(gender: Gender, item: ActivityItem) {

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)

    }

}
