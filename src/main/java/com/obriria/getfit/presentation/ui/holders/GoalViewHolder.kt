/*
 * Draws a progress item's graph and a goal label placed at the matching height. bind replaces any
 * graph from an earlier binding with a new GraphView and labels the goal in kg or lbs. It then
 * moves the label vertically inside the root ConstraintLayout according to the goal's share of
 * max.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.presentation.ui.customviews.GraphView

class GoalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ProgressItem, goal: Int, max: Double, weightUnit: WeightUnit?) {

        with(itemView) {
            // Holders are reused, so the old graph is removed first to stop graphs from stacking
            // up.
            findViewById<FrameLayout>(R.id.graphView).removeAllViews()
            findViewById<FrameLayout>(R.id.graphView).addView(
                GraphView(context, null, item, goal, max.toFloat())
            )

            val weightUnitString = when (weightUnit) {
                // Any unit other than KG, including null, is shown as lbs.
                WeightUnit.KG -> itemView.resources.getString(R.string.kg)
                else -> itemView.resources.getString(R.string.lbs)
            }

            val goalText: TextView = findViewById(R.id.goalTextView)
            goalText.text = itemView.context.getString(R.string.goal_X_y, goal, weightUnitString)

            val set = ConstraintSet()
            set.clone(findViewById<ConstraintLayout>(R.id.root))
            // Bias 0 pins the label to the top and 1 to the bottom. For example, goal 60 and max
            // 80 give 1 - 0.75 = 0.25, near the top, while goal 0 gives 1, at the bottom.
            set.setVerticalBias(goalText.id, 1 - goal / max.toFloat())
            set.applyTo(findViewById(R.id.root))
        }
    }
}
