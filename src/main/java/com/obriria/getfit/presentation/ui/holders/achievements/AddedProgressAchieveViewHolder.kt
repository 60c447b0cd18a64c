/*
 * Binds a progress-photo activity row with its title and date. Only when item.progress is present
 * does it also set the weight line, load the photo from a local file, and fill a caption with a
 * short date and the weight as stored.
 */
package com.obriria.getfit.presentation.ui.holders.achievements

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ActivityItem
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.utils.StringUtils
import com.obriria.getfit.utils.toDp
import com.squareup.picasso.Picasso

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AddedProgressAchieveViewHolder(view: View) : AchievementViewHolder(view) {
    private val dateFormat = SimpleDateFormat("dd MMM", Locale.US)

    /**
     * The outline is set once per holder and reads the view's current size each time it is asked.
     * This clips the photo to a rounded rectangle whose radius is 16.0f passed through toDp.
     */
    init {
        view.findViewById<ImageView>(R.id.progressPhoto).clipToOutline = true
        view.findViewById<ImageView>(R.id.progressPhoto).outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 16.0f.toDp(view.resources))
            }
        }
    }

    override fun bind(gender: Gender, item: ActivityItem) {

        bindTopLine(itemView.findViewById<View>(R.id.topRightBorder))

        itemView.findViewById<TextView>(R.id.title).text = item.title
        // This call resolves to the inherited dateFormat method, because the local dateFormat
        // field has no invoke. The field is used only through format on the caption below.
        itemView.findViewById<TextView>(R.id.date).text = dateFormat(item.time)

        item.progress?.let { progress ->
            val weightsUnit = when (progress.weightUnit) {
                WeightUnit.KG -> itemView.context.getString(R.string.kg)
                else -> itemView.context.getString(R.string.lbs)
            }

            val weight = itemView.context.getString(R.string.weight)

            // If the weight has a fraction, toInt drops it, so 72.8 reads 72 here while
            // subtitleWeight prints 72.8.
            val weightStr = StringUtils.makeAvenirRegular(StringUtils.makeAvenirDemiBold("$weight: ${progress.weight?.toInt()} $weightsUnit", itemView.context, 0), itemView.context, weight.length + 1)

            itemView.findViewById<TextView>(R.id.weight).text = weightStr

            Picasso.get()
                    .load(File(progress.photoPath))
                    .into(itemView.findViewById<ImageView>(R.id.progressPhoto))

            // The caption uses the local "dd MMM" pattern, so a time in March reads like "05 Mar".
            itemView.findViewById<AppCompatTextView>(R.id.titleDate).text = dateFormat.format(item.time.timeInMillis)
            itemView.findViewById<AppCompatTextView>(R.id.subtitleWeight).text = "${progress.weight} $weightsUnit"
        }
    }
}
