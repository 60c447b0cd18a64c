/*
 * Runs posted Runnables on Android's main thread through a Handler bound to the main Looper,
 * handed out as one lazily created shared instance.
 */
package com.obriria.getfit.threading

import android.os.Handler
import android.os.Looper
import com.obriria.getfit.domain.executor.MainThread

class MainThreadImpl private constructor() : MainThread {
    private val mHandler: Handler

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * The Runnable is queued rather than run inline, so it runs later even when posted from the
     * main thread.
     */
    override fun post(runnable: Runnable) {
        mHandler.post(runnable)
    }

    companion object {

        private var sMainThread: MainThread? = null

        @JvmStatic
        fun getInstance(): MainThread {
                if (sMainThread == null) {
                    sMainThread = MainThreadImpl()
                }

                return sMainThread!!
            }
    }
}
