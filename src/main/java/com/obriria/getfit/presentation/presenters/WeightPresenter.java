/*
 * Weight and target-weight screens share this contract: each Next click passes a
 * SelectorFragment.Type with an integer value, and the view switches left or right active state
 * and navigates to the activity screen.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment;

public interface WeightPresenter {
    void init();

    void onNextClickWeight(SelectorFragment.Type weightType, int weightValue);

    void onNextClickTarget(SelectorFragment.Type weightType, int weightValue);

    interface View extends BaseView {
        void setRightActive();

        void setLeftActive();

        void navigateToActiveScreen();
    }

}
