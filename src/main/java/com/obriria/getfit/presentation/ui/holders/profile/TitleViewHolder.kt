/*
 * Binds a section title row, choosing its text and top margin from the list position.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.utils.getPx

class TitleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Read on first access, before bindTitle changes the margin. It keeps the layout's own value,
     * so position 1 can restore it after the view was used for position 3.
     */
    private val defaultTopMargin by lazy { (view.layoutParams as RecyclerView.LayoutParams).topMargin }

    /**
     * Only positions 1 and 3 set anything. A recycled view keeps its earlier text.
     */
    fun bindTitle(position: Int) {
        val initialTopMargin = defaultTopMargin
        when (position) {
            1 -> {
                (view.layoutParams as RecyclerView.LayoutParams).topMargin = initialTopMargin
                view.findViewById<TextView>(R.id.titleViewHolderTextView).text = view.context.getString(R.string.personal_info)
            }
            3 -> {
                (view.layoutParams as RecyclerView.LayoutParams).topMargin = getPx(32)
                view.findViewById<TextView>(R.id.titleViewHolderTextView).text = view.context.getString(R.string.account)
            }
        }
    }
}
