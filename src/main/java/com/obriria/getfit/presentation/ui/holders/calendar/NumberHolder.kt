/*
 * Binds one day cell of a RecyclerView calendar grid. A day text of "0" hides the cell but keeps
 * its layout space. Any other text shows the number, styled by the day type: a today marker, bold
 * text, or 0.3 alpha for next days. A green dot is shown when the day has a workout.
 */
package com.obriria.getfit.presentation.ui.holders.calendar

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.CalendarData
import com.obriria.getfit.domain.model.CalendarDateType

class NumberHolder (view: View): RecyclerView.ViewHolder(view){

    fun bind(data: CalendarData) {

        if(data.text=="0"){
            itemView.visibility = View.INVISIBLE
        }else{
            // Holders are recycled, so visibility is reset here; a holder hidden for a "0" cell
            // may be rebound to a real day.
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.numberText).text = data.text
            // Every branch sets marker visibility, style and alpha, so nothing stale carries over;
            // for example, a holder last bound as TODAY and rebound as NEXT_DAY hides the marker
            // and drops to 0.3 alpha.
            when (data.dateType) {
                CalendarDateType.TODAY -> {
                    itemView.findViewById<FrameLayout>(R.id.todayView).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.numberText).setTypeface(itemView.findViewById<TextView>(R.id.numberText).typeface, Typeface.BOLD)
                    itemView.findViewById<TextView>(R.id.numberText).alpha = 1f
                }
                CalendarDateType.NEXT_DAY -> {
                    itemView.findViewById<FrameLayout>(R.id.todayView).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.numberText).setTypeface(itemView.findViewById<TextView>(R.id.numberText).typeface, Typeface.NORMAL)
                    itemView.findViewById<TextView>(R.id.numberText).alpha = 0.3f
                }
                CalendarDateType.PAST_DAY -> {
                    itemView.findViewById<FrameLayout>(R.id.todayView).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.numberText).setTypeface(itemView.findViewById<TextView>(R.id.numberText).typeface, Typeface.NORMAL)
                    itemView.findViewById<TextView>(R.id.numberText).alpha = 1f
                }
            }
                // The dot is set in both branches for the same recycling reason, whatever the day
                // type.
                if (data.isWorkout) {
                    itemView.findViewById<FrameLayout>(R.id.greenDot).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.greenDot).visibility = View.INVISIBLE
                }
        }
    }
}
