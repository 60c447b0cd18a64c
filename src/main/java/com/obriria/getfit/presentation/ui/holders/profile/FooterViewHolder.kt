/*
 * Fills the footer row's version label when bound.
 */
package com.obriria.getfit.presentation.ui.holders.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R

class FooterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind() {
        // The label is a fixed literal set on every bind, not read at runtime.
        view.findViewById<TextView>(R.id.textVersion).text = "v. 1.3.8 (94)"
    }
}
