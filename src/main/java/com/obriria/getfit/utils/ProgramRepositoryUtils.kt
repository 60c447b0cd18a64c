/*
 * Runs body on the IO dispatcher from a main-dispatcher coroutine, then passes its value to result
 * on the main thread.
 */
package com.obriria.getfit.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProgramRepositoryUtils{

    private val uiScope = CoroutineScope(Dispatchers.Main)

    fun <T : Any?> post(body : () -> T, result: (T) -> Unit) {
        uiScope.launch {
            val data = uiScope.async(Dispatchers.IO) {
                return@async body()
            }.await()
            result(data)
        }
    }

}
