/*
 * Binds the final column of the progress graph, which has no following item: it sets the item to a
 * fixed width from toDp(36) and draws a GraphView for this item alone, using the shared goal and
 * maximum.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.presentation.ui.customviews.GraphView
import com.obriria.getfit.utils.toDp
import java.text.SimpleDateFormat
import java.util.Locale

class LastGraphViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    fun bind(item: ProgressItem, goal: Int, max: Double) {
        // The layout params are changed in place and then assigned back so that the view applies
        // the new width.
        itemView.layoutParams = itemView.layoutParams.also {
            it.width = toDp(36, itemView.context.resources)
        }

        itemView.findViewById<TextView>(R.id.dateText).text = SimpleDateFormat("dd\nMMM", Locale.US).format(item.date?.timeInMillis)
        itemView.findViewById<FrameLayout>(R.id.graphView).removeAllViews()
        itemView.findViewById<FrameLayout>(R.id.graphView).addView(GraphView(itemView.context, item, null, goal, max.toFloat()))
    }
}
