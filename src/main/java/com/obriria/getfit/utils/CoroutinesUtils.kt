/*
 * Runs a task on the IO dispatcher, then runs a callback on the main thread once the task has
 * finished.
 */
package com.obriria.getfit.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object CoroutinesUtils {

    @JvmStatic
    fun run(runnable: Runnable, onFinish: Runnable) {
        // GlobalScope ties the work to no lifecycle, so nothing cancels it early.
        GlobalScope.launch(Dispatchers.Main) {
            GlobalScope.async(Dispatchers.IO) {
                runnable.run()
            }.await()

            onFinish.run()
        }
    }
}
