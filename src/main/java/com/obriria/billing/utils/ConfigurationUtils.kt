package com.obriria.billing.utils

import com.obriria.db.shared.preferences.AFSharedPreferencesManager

object ConfigurationUtils {

    /**
     * True once the custom free trial started by the first close of its screen has run out.
     */
    fun isFinishedCustomFreeTrial(): Boolean {
        val finish = AFSharedPreferencesManager.getInstance().finishCustomTrial
        return finish != 0L && System.currentTimeMillis() >= finish
    }
}
