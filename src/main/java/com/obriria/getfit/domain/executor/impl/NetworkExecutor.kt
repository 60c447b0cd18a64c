/*
 * Runs submitted Runnables in the background on one shared pool of five fixed threads.
 */
package com.obriria.getfit.domain.executor.impl

import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

object NetworkExecutor {

    private val pool = Executors.newFixedThreadPool(5)

    @JvmStatic
    fun execute(asyncTask: Runnable) {
        pool.execute(asyncTask)
    }
}
