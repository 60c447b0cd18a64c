package com.obriria.ads.rewarded

import android.os.Handler
import android.os.Looper

class RewardedUtils {

    /**
     * Runs block on the main thread after ms milliseconds.
     */
    fun delay(ms: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, ms)
    }
}
