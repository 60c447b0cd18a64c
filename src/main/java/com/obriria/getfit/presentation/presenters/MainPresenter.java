/*
 * Declares the main screen contract around the active program: restarting, continuing, syncing and
 * checking it on the server. Several methods take a Runnable callback or the Result interface
 * instead of returning values.
 */
package com.obriria.getfit.presentation.presenters;

import android.content.Context;

import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.presentation.ui.BaseView;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutsFragment;

import java.util.List;

public interface MainPresenter {

    /**
     * Takes a callback, while View.restartProgram takes none; likewise, fullProgramRestart appears
     * here with a callback and in the View with ids only.
     */
    void restartProgram(Runnable callback);

    void updateProgramDay(ActiveWorkoutsFragment currentActive);

    void onResume();

    void onPause();

    void getActiveProgram(Result result);

    void getPersonalProgram(Result result);

    interface View extends BaseView {

        void showProgramRestartAlert();

        void restartProgram();

        boolean isFirstStart();

        void showStartNotification(int startDay);

        void fullProgramRestart(List<String> ids);

    }

    void checkProgramOnServer(boolean add, List<String> mainProgramId);

    void updateFragments();

    void continueProgram(Context activity, String programId);

    void removeTotalProgress(String programId, Runnable callback);

    interface Result {

        void result(final Program program);

    }

    void fullProgramRestart(List<String> mainProgramIds, Runnable callback);

    void onResumeMainScreen(Context context);

    void onContinueProgramClick();

    void syncPrograms(final Runnable runnable);
}
