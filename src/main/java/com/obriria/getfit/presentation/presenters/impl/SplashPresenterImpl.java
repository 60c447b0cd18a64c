/*
 * Drives the launch screen: init reads the splash delay from remote config, requests the stored
 * tutorial answers and may queue a background load. start() runs a countdown from the saved delay,
 * onTick(long) keeps the remaining time, and countdownOver asks the view to move on. When the
 * tutorial answers arrive, onDataReceived picks the next onboarding, sign-in or main screen from
 * the first missing answer. signInUser only affects that choice if it has set isUserSignedIn
 * before onDataReceived runs.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.os.CountDownTimer;

import com.obriria.AFSignInManager;
import com.obriria.billing.AFStoreManager;
import com.obriria.db.shared.preferences.AFSharedPreferencesManager;
import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetTutorialDataInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.interactors.impl.GetTutorialDataInteractorImpl;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.repository.PreferenceRepository;
import com.obriria.getfit.domain.repository.RemoteRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.SplashPresenter;
import com.obriria.getfit.ui.main.exercise.ExerciseCountdownTimer;

public class SplashPresenterImpl extends AbstractPresenter implements SplashPresenter, ExerciseCountdownTimer.TimerListener,
        GetTutorialDataInteractor.Callback {

    private SplashPresenter.View mView;

    private PreferenceRepository mPreferenceRepository;
    private UserRepository mUserRepository;
    private RemoteRepository mRemoteRepository;
    /**
     * Set only by signInUser; read by onDataReceived to choose between onboarding routing and the
     * sign-in screen.
     */
    private boolean isUserSignedIn = Boolean.FALSE;
    private CountDownTimer mTimer;

    /**
     * Remaining splash time in milliseconds; it starts as the remote delay and is overwritten on
     * each tick, and a value of zero means start() creates no timer.
     */
    private long savedTimerMillis;

    public SplashPresenterImpl(
            Executor executor,
            MainThread mainThread,
            SplashPresenter.View mView,
            PreferenceRepository mPreferenceRepository,
            UserRepository mUserRepository,
            RemoteRepository mRemoteRepository) {
        super(executor, mainThread);
        this.mView = mView;
        this.mPreferenceRepository = mPreferenceRepository;
        this.mUserRepository = mUserRepository;
        this.mRemoteRepository = mRemoteRepository;
    }

    @Override
    public void init() {
        savedTimerMillis = (int) mRemoteRepository.getSplashScreenDelay();
        // Answers come back through onDataReceived or onDataReceiveFailure, which choose the next
        // screen.
        new GetTutorialDataInteractorImpl(mUserRepository, this).execute();

        readRealm(() -> {

        });
    }

    @Override
    public void readRealm(Runnable completed) {

        // With the tutorial unfinished and no after-tutorial flag, the view is told to skip and
        // nothing is queued; the completed callback is not run on this path.
        if(!mPreferenceRepository.isTutorialComplete() && !mPreferenceRepository.isShowAfterTutorial()) {
            mView.skipRealm();
            return;
        }

        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {

               ActiveWorkoutsPresenterImpl.getInstance(null).onCreateView();

            }

            @Override
            public void onFinished() {
                // The base handling runs first, then the view is notified, and only then is the
                // caller's completion run.
                super.onFinished();
                mView.onFinishReadRealm();
                completed.run();
            }
        });
    }

    @Override
    public void onCloseClick() {
        if (mView != null) {
            mView.onCloseSplash();
        }
    }

    @Override
    public void signInUser() {
        // Only a user who accepted the terms counts as signed in; otherwise any existing sign-in
        // is ended.
        if (AFSharedPreferencesManager.getInstance().getAcceptedTermsAndConditions()) {
            isUserSignedIn = Boolean.TRUE;
        } else {
            AFSignInManager.Companion.getInstance().signOut();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {
        if (savedTimerMillis != 0) {
            // Built from the remaining time rather than the original delay, so a stop followed by
            // start resumes from the last reported tick.
            mTimer = new ExerciseCountdownTimer(savedTimerMillis, 50, this);
            mTimer.start();
        }
    }

    @Override
    public void stop() {
        // Guards against stop arriving before any timer was started, as happens when the delay is
        // zero.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void onConnectedRemoteConfig() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onTick(int currentMillis) {

    }

    @Override
    public void onTick(long currentMillis) {
        savedTimerMillis = currentMillis;
    }

    @Override
    public void countdownOver() {
        // The null test comes first so the Boolean is never unboxed from null; an unknown
        // subscription state is treated like an active one.
        if (AFStoreManager.INSTANCE.getActualIsSubs() == null || AFStoreManager.INSTANCE.getActualIsSubs()) {
            mView.navigateToTargetScreen();
        } else {
            if (mPreferenceRepository.isPaywallMustShow()) {
                if (mRemoteRepository.getPaywallOnLaunch()) {
                    mView.navigateToTargetScreen();
                } else {
                    mView.navigateToTargetScreen();
                }
            } else {
                mView.navigateToTargetScreen();
            }
        }
    }

    @Override
    public void onDataReceived(TutorialAnswers tutorialAnswers) {
        // Checks run in a fixed order and the first missing answer decides the screen; for
        // example, gender and goal set but age 0 leads to the age screen even if height is also 0.
        if (isUserSignedIn || AFSharedPreferencesManager.getInstance().getUserSkipperSignIn()) {
            if (tutorialAnswers == null) {
                mView.navigateToGenderScreen();
                return;
            }
            if (tutorialAnswers.getGender() == null || tutorialAnswers.getGender() == Gender.NONE) {
                mView.navigateToGenderScreen();
                return;
            }
            if (tutorialAnswers.getGoalType() == null || tutorialAnswers.getGoalType() == GoalType.NONE) {
                mView.navigateToGoalScreen();
                return;
            }
            if (tutorialAnswers.getAge() == 0) {
                mView.navigateToAgeScreen();
                return;
            }
            if (tutorialAnswers.getHeight() == 0.0) {
                mView.navigateToHeightScreen();
                return;
            }
            // Either the current or the target weight being 0 leads to the weight screen.
            if (tutorialAnswers.getWeight() == 0.0 || tutorialAnswers.getTargetWeight() == 0.0) {
                mView.navigateToWeightScreen();
                return;
            }
            if (tutorialAnswers.getActivity() == null || tutorialAnswers.getActivity() == ActivityType.NONE) {
                mView.navigateToActiveScreen();
                return;
            }
            if (tutorialAnswers.getProblemAreas() == null || tutorialAnswers.getProblemAreas().isEmpty()) {
                mView.navigateToProblemAreasScreen();
                return;
            }
            // Reached only with every answer filled: a completed tutorial goes to the main screen,
            // otherwise the after-tutorial flag picks subscription over plan-ready.
            if(mPreferenceRepository.isTutorialComplete()){
                mView.navigateToMainScreen();
            }else {
                if (mPreferenceRepository.isShowAfterTutorial()) mView.navigateToSubscriptionScreen();
                else mView.navigateToPlanIsReadyScreen();
            }

        } else {
            // Without sign-in or a recorded skip, the answers are ignored and the user goes to
            // sign-in.
            mView.navigateToSignInScreen();
        }
    }

    @Override
    public void onDataReceiveFailure(String message) {
        //TODO ADD ERROR ON SCREEN
    }
}
