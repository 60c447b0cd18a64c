/*
 * Passes every content change notification to the optional listener Runnable after the base
 * handling.
 */
package com.obriria.getfit.utils

import android.database.ContentObserver
import android.os.Handler

class SettingsContentObserver(handler: Handler) : ContentObserver(handler) {

    var listener: Runnable? = null

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        listener?.run()
    }

}
