/*
 * Has init and createProgram; its View offers three goal titles, creation progress, program
 * downloads and the plan-ready screen.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

public interface CreateProgramPresenter {

    void init();

    void createProgram();

    interface View extends BaseView {

        void setWeightLossTitle();

        void setGainMusclesTitle();

        void setStayInShapeTitle();

        void initProgramCreatingProgress();

        void downloadPrograms();

        void navigateToPlanIsReadyScreen();
    }

}
