/*
 * Extends BasePresenter with init and a Next click that passes a Fragment. Its View can enable or
 * disable Next, start program and voice downloads from lists, report the gender as an int and open
 * the goal screen.
 */
package com.obriria.getfit.presentation.presenters;

import androidx.fragment.app.Fragment;

import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface GenderPresenter extends BasePresenter {

    void init();

    void onNextClick(final Fragment fragment);

    interface View extends BaseView {

        void disableNextButton();

        void downloadPrograms(final List<String> ids);

        void initVoiceDownloading(final List<VoiceData> voiceData);

        void navigateToChooseYourGoalScreen();

        void pushEvent(final int gender);

        void enableNextButton();
    }

}
