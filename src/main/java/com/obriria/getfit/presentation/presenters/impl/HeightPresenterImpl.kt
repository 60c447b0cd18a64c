/*
 * Saves the height chosen on the height screen to the user repository, then sends the view to the
 * weight screen. The LEFT selector side is stored as centimetres and RIGHT as inches. Either way,
 * the two integer pickers are packed into a single Double before saving.
 */
package com.obriria.getfit.presentation.presenters.impl

import com.obriria.getfit.domain.executor.Executor
import com.obriria.getfit.domain.executor.MainThread
import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.presenters.AbstractPresenter
import com.obriria.getfit.presentation.presenters.HeightPresenter
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment

import java.math.BigDecimal
import java.math.RoundingMode

class HeightPresenterImpl(
        executor: Executor,
        mainThread: MainThread,
        private val mView: HeightPresenter.View,
        private val mUserRepository: UserRepository
) : AbstractPresenter(executor, mainThread), HeightPresenter {

    override fun onNextClick(selectedType: SelectorFragment.Type, val1: Int, val2: Int) {
        val unit = when (selectedType) {
            SelectorFragment.Type.LEFT -> HeightUnit.CM
            SelectorFragment.Type.RIGHT -> HeightUnit.IN
        }

        when (selectedType) {
            SelectorFragment.Type.LEFT -> {
                // val1 is read as centimetres and stored as metres, so 175 becomes 1.75.
                mUserRepository.setHeightValues((val1 / 100.0), unit)
            }
            SelectorFragment.Type.RIGHT -> {
                // Inches become hundredths of a foot, rounded half up and padded to two digits. So
                // 5 ft 6 in gives 50 and is stored as 5.50, and 5 ft 1 in gives 8.33, rounded to
                // 8, padded to 08, and stored as 5.08.
                var second = BigDecimal((val2 / 12.0) * 100).setScale(0, RoundingMode.HALF_UP).toString()
                if(second.toInt().toString().length == 1){
                    second = "0$second"
                }
                mUserRepository.setHeightValues("$val1.${second}".toDouble(), unit)
            }
        }

        // Navigation runs only after the height has been written.
        mView.navigateToWeightScreen()
    }
}
