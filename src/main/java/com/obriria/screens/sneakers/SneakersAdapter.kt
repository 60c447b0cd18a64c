/*
 * Shows advantage text entries in a RecyclerView, capped at five rows. Each row's text view is
 * filled from its ViewConfig, and one flag shows or hides the checkmark for the whole list.
 */
package com.obriria.screens.sneakers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obriria.afbilling.R
import com.obriria.screens.configuration.ViewConfig
import com.obriria.screens.configuration.set
import com.obriria.screens.utils.toDp
import kotlinx.android.synthetic.main.item_sneakers.view.*

internal class SneakersAdapter(private val config: List<ViewConfig>,
                               private val isShowChecked: Boolean
): RecyclerView.Adapter<SneakersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sneakers, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.textView.set(config[holder.adapterPosition])

        val context = holder.itemView.context
        if (isShowChecked) {
            holder.itemView.checkbox.visibility = View.VISIBLE
            // A visible checkmark adds left padding of 8f through toDp. Hiding it resets the
            // padding to zero so that recycled rows don't keep the old inset.
            holder.itemView.textView.setPadding(8f.toDp(context).toInt(), 0, 0, 0)
        }
        else {
            holder.itemView.checkbox.visibility = View.GONE
            holder.itemView.textView.setPadding(0, 0, 0, 0)
        }
    }

    // At most 5 items are shown
    override fun getItemCount(): Int = if(config.size <= 5) {
        // For example, 3 entries give 3 rows and 8 entries give 5; entries past index 4 are never
        // bound.
        config.size
    } else 5

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

}
