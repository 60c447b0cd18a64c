/*
 * Binds a calendar header row by splitting its title on spaces into month and year labels.
 */
package com.obriria.getfit.presentation.ui.holders.calendar

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R

class TitleHolder(view: View):RecyclerView.ViewHolder(view) {

    fun bind(title: String) {
        // The title needs at least two words, or list[1] throws.
        val list = title.split(" ")
        itemView.findViewById<TextView>(R.id.monthTitle).text = list[0]
        itemView.findViewById<TextView>(R.id.yearTitle).text = list[1]
    }
}
