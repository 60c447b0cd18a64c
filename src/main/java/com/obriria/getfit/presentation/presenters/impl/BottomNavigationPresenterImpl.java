/*
 * Tells the bottom-navigation view whether the exercise store holds data. checkDaysItem starts a
 * database-empty check, and its two callbacks set the view's flag to true or false. The lifecycle
 * hooks and onError do nothing, so on error the view keeps whatever flag it last had.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.DatabaseEmptyInteractor;
import com.obriria.getfit.domain.interactors.impl.DatabaseEmptyInteractorImpl;
import com.obriria.getfit.domain.repository.ExerciseRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.BottomNavigationPresenter;

public class BottomNavigationPresenterImpl extends AbstractPresenter implements BottomNavigationPresenter,
        DatabaseEmptyInteractor.Callback {

    private BottomNavigationPresenter.View mView;
    private ExerciseRepository mExerciseRepository;

    public BottomNavigationPresenterImpl(Executor executor, MainThread mainThread,
                                         BottomNavigationPresenter.View view, ExerciseRepository exerciseRepository) {
        super(executor, mainThread);
        this.mView = view;
        this.mExerciseRepository = exerciseRepository;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void checkDaysItem() {
        // A new interactor is built per call, with the presenter's executor and main thread and
        // this presenter as its callback.
        new DatabaseEmptyInteractorImpl(mExecutor, mMainThread, mExerciseRepository, this).execute();
    }

    @Override
    public void onDatabaseEmpty() {
        mView.setDbEmpty(true);
    }

    @Override
    public void onDatabaseFull() {
        mView.setDbEmpty(false);
    }

    @Override
    public void onError(String message) {

    }
}
