/*
 * Shows the final onboarding screen. The presenter fills a title from the user's goal and shows
 * one of three graph images. The single button opens a subscription screen chosen by the user's
 * stored gender. Once that flow reports completion, the tutorial is marked done, a workout
 * reminder is registered and MainActivity replaces the whole task. The presenter is built with
 * this activity as its view, so binding happens before init in onCreate, and any view callback it
 * makes finds tvPlanTo and ivGraph already set.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obriria.billing.AFStoreManager;
import com.obriria.data.ScreenProvider;
import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.presentation.presenters.PlanIsReadyPresenter;
import com.obriria.getfit.presentation.presenters.impl.PlanIsReadyPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.StringUtils;
import com.obriria.getfit.utils.notifications.NotificationManager;
import com.obriria.getfit.utils.notifications.NotificationType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PlanIsReadyActivity extends BaseFullscreenActivity implements PlanIsReadyPresenter.View{

    @BindView(R.id.activity_plan_is_ready_tv_30_days_plan_to)
    TextView tvPlanTo;

    @BindView(R.id.activity_plan_is_ready_iv_graph)
    ImageView ivGraph;

    private PlanIsReadyPresenter mPlanIsReadyPresenter;
    private NextButtonFragment mNextButtonFragment;
    /**
     * Callback handed to the subscription flow. It acts only when isComplete is true, and a false
     * result does nothing. It returns null because a Java lambda implementing a Kotlin Function1
     * that yields Unit still needs a return value.
     */
    private Function1<? super Boolean, Unit> result = isComplete -> {
        if (isComplete) {
            // NEW_TASK combined with CLEAR_TASK drops this activity and the rest of the current
            // task from the back stack, so back from MainActivity cannot return here.
            Intent intent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("closed_subs_screens",true);
            getSharedPreferencesUtils().tutorialComplete(true);
            NotificationManager.registrNotify(this, NotificationType.NOT_STARTING_WORKOUT, null);
            startActivity(intent);
        }
        return null;
    };

    /**
     * The gender from the saved tutorial answers picks the screen label and the ScreenProvider
     * gender. Any value other than FEMALE goes to the male branch. The analytics event and
     * showAfterTutorial run right after the request call and do not wait for the result callback.
     */
    private NextButtonFragment.Listener clickListener = () -> {

        if (getUserRepository().getTutorialAnswersForUser().getGender() == Gender.FEMALE){

            AFStoreManager.INSTANCE.requestSubscriptionScreen(this, "After tutorial female", ScreenProvider.Gender.FEMALE,
                    SplashActivity.class, result);

        }else {

            AFStoreManager.INSTANCE.requestSubscriptionScreen(this, "After tutorial male", ScreenProvider.Gender.MALE,
                    SplashActivity.class, result);
        }

        GetFitEvents.getMyPlan(this);

       getSharedPreferencesUtils().showAfterTutorial();
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_is_ready);
        ButterKnife.bind(this);

        // The presenter receives this activity as its view and a fresh repository. Init comes
        // after ButterKnife.bind, so calls into initTitleView or the graph methods find the views
        // bound.
        mPlanIsReadyPresenter = new PlanIsReadyPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
                this, new UserRepositoryImpl());

        mPlanIsReadyPresenter.init();

        mNextButtonFragment = NextButtonFragment.newInstance(R.string.save);
        // The button is enabled from the start because this screen asks for no input.
        mNextButtonFragment.setEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_plan_is_ready_fl_bottom,mNextButtonFragment)
                .commit();
        mNextButtonFragment.setOnClickListener(clickListener);
        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(40,0,40,32));
        mNextButtonFragment.setElevation(0);

    }

    /**
     * The back press is swallowed, so the user cannot leave this step by going back.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initTitleView(GoalType goalType) {
        // The enum name is turned into title case word by word. A constant named ABC_DEF becomes
        // "abc def", splits into "abc" and "def", and is rebuilt as "Abc Def " with a trailing
        // space before being inserted into the _30_days_plan_to string.
        final String[] words = goalType.name().replaceAll("_", " ").toLowerCase().split(" ");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            builder.append(word.substring(0, 1).toUpperCase() + word.substring(1));
            builder.append(" ");
        }
        final CharSequence charSequence = StringUtils.makeAvenirDemiBold(getString(R.string._30_days_plan_to, builder.toString()), this, 8);
        tvPlanTo.setText(charSequence);
    }

    @Override
    public void showGrowingGraph() {
        ivGraph.setImageResource(R.drawable.graph_growing);
    }

    @Override
    public void showFallingGraph() {
        ivGraph.setImageResource(R.drawable.graph_falling);
    }

    @Override
    public void showStableGraph() {
        ivGraph.setImageResource(R.drawable.graph_stable);
    }
}
