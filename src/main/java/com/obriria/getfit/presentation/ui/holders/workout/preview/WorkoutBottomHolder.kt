/*
 * Holds a list row that can show or hide a dimming overlay and switch between a collapsed height
 * and an expanded height.
 */
package com.obriria.getfit.presentation.ui.holders.workout.preview

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.utils.toDp

class WorkoutBottomHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both heights are computed once, when the holder is created, from the view's resources via
     * toDp. resize only switches between these two fixed values, 72 and 400.
     */
    private var originalHeight = toDp(72, view.resources)
    private var bigHeight = toDp(400, view.resources)

    /**
     * The setter looks up the blackout frame on every assignment. True shows it, and false makes
     * it invisible while it still keeps its space in the layout.
     */
    var isShowBlackout = false
        set(isShow) {
            field = isShow
            if (isShow) {
                itemView.findViewById<FrameLayout>(R.id.blackout).visibility = View.VISIBLE
            } else {
                itemView.findViewById<FrameLayout>(R.id.blackout).visibility = View.INVISIBLE
            }
        }

    fun resize(expanded: Boolean) {
        // The height change is posted to the view's message queue, so it runs after the current
        // layout work. Reassigning layoutParams makes the view request a new layout.
        itemView.post(Runnable {
            val params = itemView.layoutParams
            params.height = if (expanded) bigHeight else originalHeight
            itemView.layoutParams = params
        })
    }
}
