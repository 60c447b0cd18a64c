/*
 * Turns the user's progress entries into a weight graph in a RecyclerView. updateData reduces the
 * entries to one per day and sets the goal and the vertical scale. The adapter then shows a goal
 * cell, one cell for each pair of consecutive days, and a closing cell for the last day. Every
 * holder gets the same goal and max, so all cells share one scale.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.presentation.ui.holders.GoalViewHolder
import com.obriria.getfit.presentation.ui.holders.GraphDateViewHolder
import com.obriria.getfit.presentation.ui.holders.LastGraphViewHolder
import com.obriria.getfit.utils.equalsDate

class GraphAdapter(
    private val userRepository: UserRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<ProgressItem>()
    private var max = 0.0
    private var goal = 0
    private val graphViewType = 1
    private val goalViewType = 0
    private val lastGraphViewType = 2

    init {
        updateData()
    }

    fun updateData() {
        items.clear()
        val user = userRepository.getUser()
        // Entries without a date are dropped by the filter below, so where they sort makes no
        // difference.
        val sortedItems = user.progressItems.sortedBy { it.date?.timeInMillis }
        // Keep only the last entry of each day
        items.addAll(
            sortedItems.filterIndexed { index, progressItem ->
                progressItem.date != null && !progressItem.date!!.equalsDate(
                    sortedItems.getOrNull(
                        index + 1
                    )?.date
                )
            }
        )
        // With weights 70 and 72 and a goal of 80, max ends as 80. With a goal of 65 it stays at
        // 72. With no items, the previous max is kept.
        max = items.maxByOrNull { it.weight ?: 0.0 }?.weight ?: max
        // This throws if the user has no tutorial answers.
        goal = user.tutorialAnswers!!.targetWeight.toInt()
        if (goal > max) max = goal.toDouble()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> goalViewType
            // Position 0 is checked first, so the goal cell wins even when the list is short.
            itemCount - 1 -> lastGraphViewType
            else -> graphViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            goalViewType -> R.layout.item_goal
            else -> R.layout.item_graph
        }
        val view = layoutInflater.inflate(layout, parent, false)
        return when (viewType) {
            goalViewType -> GoalViewHolder(view)
            lastGraphViewType -> LastGraphViewHolder(view)
            else -> GraphDateViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // With n days there are n+1 cells, because the goal cell adds one position in front.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GoalViewHolder) {
            val item = items[position]
            holder.bind(item, goal, max, userRepository.getUser().tutorialAnswers?.weightUnit)
        }
        if (holder is GraphDateViewHolder) {
            // At position p this cell draws the segment from day p-1 to day p. For example,
            // position 2 uses items 1 and 2.
            val item = items[position - 1]
            val nextItem = items[position]
            holder.bind(item, nextItem, goal, max)
        }
        if (holder is LastGraphViewHolder) {
            val item = items[position - 1]
            holder.bind(item, goal, max)
        }
    }

}
