/*
 * Runs a Runnable on the main dispatcher after a delay in milliseconds. The GlobalScope job is not
 * returned, so callers cannot cancel it.
 */
package com.obriria.getfit.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object WorkoutUtil {

    @JvmStatic
    fun post(delay: Long, runnable: Runnable) {
        val context = GlobalScope
        context.launch(Dispatchers.Main) {
            delay(delay)
            runnable.run()
        }
    }
}
