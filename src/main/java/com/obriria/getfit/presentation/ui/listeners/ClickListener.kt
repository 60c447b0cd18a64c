/*
 * Wraps a click listener so taps reach it at most once per second, timed by the wall clock.
 */
package com.obriria.getfit.presentation.ui.listeners

import android.view.View

import java.util.Calendar

class ClickListener(private val onClick: View.OnClickListener) : View.OnClickListener {
    companion object {
        @JvmStatic
        fun onClick(onClick: View.OnClickListener): ClickListener {
            return ClickListener(onClick)
        }
    }
    
    private var lastClick = 0L
    
    override fun onClick(v: View) {
        val timeStamp = Calendar.getInstance().timeInMillis
        // The check is strictly greater. After a forwarded tap at 5000 ms, a tap at 6000 is
        // dropped and a tap at 6001 runs. Dropped taps leave lastClick unchanged.
        if (timeStamp > lastClick + 1_000L) {
            lastClick = timeStamp
            onClick.onClick(v)
        }
    }
}
