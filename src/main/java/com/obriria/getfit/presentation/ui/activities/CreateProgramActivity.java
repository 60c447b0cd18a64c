/*
 * Shows the program-creation screen. A presenter is built on the thread executor, the main thread
 * and the repositories, and is told to initialise and then create the program. It calls back into
 * this activity to set the title, reset the progress text and start program downloads. When the
 * Lottie animation starts, its reported duration drives a 0–100 animator whose ticks update the
 * processing percentage; reaching 100 hides the animation and opens the plan-ready screen. Both
 * animations pause in onPause and resume in onResume, and back presses are ignored.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.obriria.getfit.GetFitApplication;
import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.presentation.presenters.CreateProgramPresenter;
import com.obriria.getfit.presentation.presenters.impl.CreateProgramPresenterImpl;
import com.obriria.getfit.presentation.ui.adapters.StartAnimatorListenerAdapter;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.ETagManager;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.StringUtils;

public class CreateProgramActivity extends BaseFullscreenActivity implements CreateProgramPresenter.View,
        StartAnimatorListenerAdapter.StartAnimationListener {
    @BindView(R.id.activity_create_program_tv_get_ready)
    TextView tvGetReady;
    @BindView(R.id.activity_create_program_tv_processing)
    TextView tvProcessing;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieView;

    private CreateProgramPresenter mCreateProgramPresenter;
    private ValueAnimator mValueAnimator;
    /**
     * Set in onPause, so onResume resumes the animations only after a pause and not on the first
     * display.
     */
    private boolean isAppCollapsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_program);
        ButterKnife.bind(this);
        mCreateProgramPresenter = new CreateProgramPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.Companion.getInstance(), this, new UserRepositoryImpl(), new ProgramRepositoryImpl(),
                new ETagManager(this), new SharedPreferencesManager(this));
        // init runs before createProgram. The progress animator is created only later, when the
        // Lottie listener reports the animation's start.
        mCreateProgramPresenter.init();
        mCreateProgramPresenter.createProgram();
        lottieView.addAnimatorListener(new StartAnimatorListenerAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAppCollapsed) {
            lottieView.resumeAnimation();
            // Still null if Lottie has not started yet, so a pause before that point leaves only
            // the Lottie animation to resume.
            if (mValueAnimator != null) {
                mValueAnimator.resume();
            }
            isAppCollapsed = false;
        }
    }

    @Override
    protected void onPause() {
        lottieView.pauseAnimation();
        if (mValueAnimator != null) {
            mValueAnimator.pause();
        }
        super.onPause();
        isAppCollapsed = true;

    }

    @Override
    public void onAnimationStart(long value) {
        // Maps the Lottie duration onto whole percentages. With a value of 3000 ms the text moves
        // from 0 to 100 over three seconds, slower at both ends because of the interpolator.
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.setDuration(value);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(valueAnimator -> {
            tvProcessing.setText(getString(R.string.processing, String.valueOf(valueAnimator.getAnimatedValue())));
            // Only the animator's final value of 100 hides the animation and moves on to the
            // plan-ready screen.
            if ((int) valueAnimator.getAnimatedValue() == (100)) {
                lottieView.setVisibility(android.view.View.INVISIBLE);
                lottieView.cancelAnimation();
                navigateToPlanIsReadyScreen();
            }
        });
        mValueAnimator.start();
    }

    @Override
    public void setWeightLossTitle() {
        // The goal phrase is inserted into the get-ready string, and the whole text is then styled
        // by the helper with size 18.
        tvGetReady.setText(StringUtils.makeAvenirDemiBold(getString(R.string.get_ready_for_your,
                getString(R.string.weight_loss_journey)), this, 18));
    }

    @Override
    public void setStayInShapeTitle() {
        tvGetReady.setText(StringUtils.makeAvenirDemiBold(getString(R.string.get_ready_for_your,
                getString(R.string.getfit_program)), this, 18));
    }

    @Override
    public void setGainMusclesTitle() {
        tvGetReady.setText(StringUtils.makeAvenirDemiBold(getString(R.string.get_ready_for_your,
                getString(R.string.power_search_journey)), this, 18));
    }

    @Override
    public void navigateToPlanIsReadyScreen() {
        startActivity(new Intent(this, PlanIsReadyActivity.class));
    }

    @Override
    public void initProgramCreatingProgress() {
        // Shows the processing text at 0 before the animator starts ticking.
        tvProcessing.setText(getString(R.string.processing, String.valueOf(0)));
    }

    /**
     * Delegates to the application object, which must be a GetFitApplication for the cast to
     * succeed.
     */
    @Override
    public void downloadPrograms() {
        ((GetFitApplication) getApplication()).downloadPrograms();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onBackPressed() {
        //back navigation is disabled on this screen
    }
}
