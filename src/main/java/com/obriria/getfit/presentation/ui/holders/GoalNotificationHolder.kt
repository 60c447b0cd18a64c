/*
 * Renders one notification card. The init block clips the card to a rounded rectangle, and bind
 * applies the colour scheme for the card's state and then the texts from NotificationData. Each of
 * the two states sets the background, all three text colours and both alpha values. That way a
 * recycled holder never keeps the look of its previous state. A missing title collapses its view,
 * while missing top-right text leaves its space reserved.
 */
package com.obriria.getfit.presentation.ui.holders

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.NotificationData
import com.obriria.getfit.domain.model.NotificationViewState
import com.obriria.getfit.utils.StringUtils
import com.obriria.getfit.utils.toDp

class GoalNotificationHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        itemView.apply {
            // Without this, the outline would shape only the shadow, and the background and
            // children would still draw with square corners.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline is rebuilt from the view's current width and height whenever it
                    // is requested, so the rounded corners follow size changes. The 16 radius is
                    // passed through toDp with the view's resources.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        16.0f.toDp(view.resources)
                    )
                }
            }
        }
    }

    fun bind(data: NotificationData) {
        bindColors(data)
        bindTexts(data)
    }

    private fun bindColors(data: NotificationData) {
        val colorWhite = ContextCompat.getColor(itemView.context, android.R.color.white)
        val colorGreen = ContextCompat.getColor(itemView.context, R.color.turquoise)
        val colorGrey = ContextCompat.getColor(itemView.context, R.color.light_gray)
        val colorBlack = ContextCompat.getColor(itemView.context, R.color.black)
        when (data.state) {
            // WHITE gives grey title and top-right text at 0.7 alpha over a white background, with
            // a black subtitle.
            NotificationViewState.WHITE -> {
                itemView.setBackgroundColor(colorWhite)
                itemView.findViewById<TextView>(R.id.title).setTextColor(colorGrey)
                itemView.findViewById<TextView>(R.id.subtitle).setTextColor(colorBlack)
                itemView.findViewById<TextView>(R.id.topRight).setTextColor(colorGrey)
                itemView.findViewById<TextView>(R.id.title).alpha = 0.7f
                itemView.findViewById<TextView>(R.id.topRight).alpha = 0.7f
            }
            // GREEN gives white text at full alpha on turquoise, undoing the dimming that WHITE
            // may have applied to this reused view.
            NotificationViewState.GREEN -> {
                itemView.setBackgroundColor(colorGreen)
                itemView.findViewById<TextView>(R.id.title).setTextColor(colorWhite)
                itemView.findViewById<TextView>(R.id.subtitle).setTextColor(colorWhite)
                itemView.findViewById<TextView>(R.id.topRight).setTextColor(colorWhite)
                itemView.findViewById<TextView>(R.id.title).alpha = 1f
                itemView.findViewById<TextView>(R.id.topRight).alpha = 1f
            }
        }
    }

    private fun bindTexts(data: NotificationData) {
        // With a title present, the view is made visible again in case an earlier binding hid it.
        data.title?.let {
            itemView.findViewById<TextView>(R.id.title).text = StringUtils.makeAvenirRegular(it, itemView.context, 0)
            itemView.findViewById<TextView>(R.id.title).visibility = View.VISIBLE
        } ?: run {
            // GONE removes the title's space, so the remaining content takes it up.
            itemView.findViewById<TextView>(R.id.title).visibility = View.GONE
        }
        // A null subtitle sets the text to null, which clears the previous binding's text while
        // the view stays visible.
        itemView.findViewById<TextView>(R.id.subtitle).text = data.subtitle?.let {
            StringUtils.makeAvenirDemiBold(
                it,
                itemView.context,
                0
            )
        }
        itemView.findViewById<AppCompatImageView>(R.id.icon).setImageResource(data.iconRes)
        data.topRightText?.let {
            itemView.findViewById<TextView>(R.id.topRight).text = StringUtils.makeAvenirRegular(it, itemView.context, 0)
            itemView.findViewById<TextView>(R.id.topRight).visibility = View.VISIBLE
        } ?: run {
            // The text is cleared and the view made INVISIBLE rather than GONE, so the corner's
            // space stays reserved and a reused holder shows nothing there.
            itemView.findViewById<TextView>(R.id.topRight).text = ""
            itemView.findViewById<TextView>(R.id.topRight).visibility = View.INVISIBLE
        }
    }
}
