/*
 * Binds one day column of the progress graph: a two-line day and month label, plus a GraphView
 * drawn from this item and the one after it, scaled by the shared goal and maximum.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.presentation.ui.customviews.GraphView
import java.text.SimpleDateFormat
import java.util.Locale

class GraphDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    fun bind(item: ProgressItem, nextItem: ProgressItem, goal: Int, max: Double) {
        itemView.findViewById<TextView>(R.id.dateText).text = SimpleDateFormat("dd\nMMM", Locale.US).format(item.date?.timeInMillis)
        // Holders are recycled, so the previous GraphView is removed first; otherwise graphs would
        // pile up.
        itemView.findViewById<FrameLayout>(R.id.graphView).removeAllViews()
        itemView.findViewById<FrameLayout>(R.id.graphView).addView(GraphView(itemView.context, item, nextItem, goal, max.toFloat()))
    }
}
