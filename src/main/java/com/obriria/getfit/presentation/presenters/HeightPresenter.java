/*
 * Receives the unit type, the height and a separate inches value on Next; its View opens the
 * weight screen.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.fragments.SelectorFragment;

public interface HeightPresenter {

    void onNextClick(final SelectorFragment.Type unitType, final int height, final int inches);

    interface View {

        void navigateToWeightScreen();
    }

}
