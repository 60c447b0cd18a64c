/*
 * Maps each intensity level to an API string, with NORMAL and NONE both sending medium.
 */
package com.obriria.getfit.domain.model

enum class IntensityType {
    LOW,
    NORMAL,
    HIGH,
    NONE;

    val apiIdentifier: String
        get() {
            var result = "medium"
            when (this){
                LOW -> result = "easy"
                HIGH -> result = "hard"
            }
            return result
        }
}
