/*
 * Binds an upload-photo row with its top line, a circular profile photo, its title and its date.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.presentation.ui.transforms.CircleTransform
import com.squareup.picasso.Picasso

import java.io.File

class UploadPhotoAchieveViewHolder(view: View) : AchievementViewHolder(view) {

    override fun bind(gender: Gender, item: ActivityItem) {

        bindTopLine(itemView.findViewById<View>(R.id.topRightBorder))

        // item.profilePhoto is read as a local file path. Picasso loads it off the main thread,
        // applies CircleTransform, and then sets the result on the icon view.
        Picasso.get().load(File(item.profilePhoto))
                .transform(CircleTransform())
                .into(itemView.findViewById<ImageView>(R.id.icon))

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)

    }
}
