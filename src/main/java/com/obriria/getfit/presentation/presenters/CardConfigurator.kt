/*
 * Declares a card reset hook and a nested text-animation contract.
 */
package com.obriria.getfit.presentation.presenters

interface CardConfigurator {

    fun setDefaultState()

    interface CardTextAnimator {
        fun runAnimation()
    }

}
