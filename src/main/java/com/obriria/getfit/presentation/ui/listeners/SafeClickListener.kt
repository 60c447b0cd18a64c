/*
 * Click listener that ignores taps arriving within defaultInterval milliseconds of the last
 * accepted tap, measured with the monotonic elapsed-realtime clock.
 */
package com.obriria.getfit.presentation.ui.listeners

import android.os.SystemClock
import android.view.View

class SafeClickListener(private var defaultInterval: Int = 1000, private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    
    private var lastTimeClicked: Long = 0
    
    override fun onClick(v: View) {
        // Rejected taps return before lastTimeClicked is updated, so the window always counts from
        // the last accepted tap.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
        
    }
}
