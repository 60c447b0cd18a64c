/*
 * Quiz flow contract: the presenter initialises with a Runnable, fetches the active program into a
 * MainPresenter.Result, schedules it on day indexes and names it; the view toggles its button and
 * navigates.
 */
package com.obriria.getfit.presentation.presenters;

import android.content.Context;

import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface QuizPresenter {
    void init(Runnable action);
    void getActiveProgram(MainPresenter.Result presenter);
    void scheduleProgram(List<Integer> indexesOfDays);
    String getProgramNameForAchieve(Context context);

    interface QuizView extends BaseView {
        void setEnabledButton(boolean enable);

        void navigate();
    }
}
