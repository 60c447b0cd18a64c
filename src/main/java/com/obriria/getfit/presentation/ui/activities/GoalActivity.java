/*
 * Runs the goal step of the first-launch questions. onCreate builds the continue button and a
 * GoalPresenter and calls init. The presenter answers through setFemaleCards or setMaleCards,
 * which create three goal cards and place them with the title and the button. Card taps arrive in
 * onSelected, which records the chosen card. On continue, the card's title resource is mapped to a
 * display name and an analytics key; the key is logged and the name passed to the presenter, which
 * may then open the age screen or finish.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.presentation.presenters.GoalPresenter;
import com.obriria.getfit.presentation.presenters.impl.GoalPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoalActivity extends BaseFullscreenActivity implements GoalPresenter.View, CardFragment.Listener {

    /**
     * Cards that receive selection updates; setUp appends to this list, so each call adds three
     * more entries.
     */
    private List<CardFragment> mFragments;
    private Fragment mSelectedFragment;
    private GoalPresenter mGoalPresenter;
    private NextButtonFragment mNextButtonFragment;

    /**
     * The cards last built by setFemaleCards or setMaleCards.
     */
    CardFragment firstFragment = null;
    CardFragment secondFragment = null;
    CardFragment thirdFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goal);
        ButterKnife.bind(this);

        mNextButtonFragment = NextButtonFragment.newInstance(R.string._continue);
        mFragments = new ArrayList<>();

        mGoalPresenter = new GoalPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), this, new UserRepositoryImpl());
        // init runs right after the presenter exists and before any card is placed; the cards
        // appear only once it calls setFemaleCards or setMaleCards.
        mGoalPresenter.init();

        mNextButtonFragment.setOnClickListener(() -> {
            String goalName = null;
            // A title resource outside these four cases leaves goalName null, and that null is
            // what reaches the presenter.
            switch (((CardFragment) mSelectedFragment).getTitleId()) {
                case R.string.gain_muscles:
                    goalName = getString(R.string.gain_muscles);
                    break;
                case R.string.get_strong_and_curvy:
                    goalName = getString(R.string.get_strong_and_curvy);
                    break;
                case R.string.lose_weight:
                    goalName = getString(R.string.lose_weight);
                    break;
                case R.string.stay_in_shape:
                    goalName = getString(R.string.stay_in_shape);
                    break;
            }
            // Analytics key for the chosen goal
            String eventName = null;
            // Gain muscles (male set) and strong and curvy (female set) both log get_strong, so
            // the two strength goals count as one event; stay in shape logs get_fit.
            switch (((CardFragment) mSelectedFragment).getTitleId()) {
                case R.string.gain_muscles:
                    eventName = "get_strong";
                    break;
                case R.string.get_strong_and_curvy:
                    eventName = "get_strong";
                    break;
                case R.string.lose_weight:
                    eventName = "lose_weight";
                    break;
                case R.string.stay_in_shape:
                    eventName = "get_fit";
                    break;
            }
            // The analytics event is logged before onNextClick runs.
            GetFitEvents.chooseGoal(this, eventName);
            mGoalPresenter.onNextClick(goalName);
        });
        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(40, 0, 40, 32));
        mNextButtonFragment.setElevation(0.0F);
    }

    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void showImagesForCurrentSex(Map<String, Integer> images) {

    }

    @Override
    public void activateContinueButton() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void setFemaleCards() {
        // Both card sets share lose weight first and stay in shape third; only the middle card
        // differs, gain muscles for male and strong and curvy for female.
        firstFragment = CardFragment.Companion.newInstance(R.string.lose_weight, 0, 0, false, true);
        secondFragment = CardFragment.Companion.newInstance(R.string.get_strong_and_curvy, 0, 0, false, true);
        thirdFragment = CardFragment.Companion.newInstance(R.string.stay_in_shape, 0, 0, false, true);
        setUp(firstFragment, secondFragment, thirdFragment);
    }

    @Override
    public void setMaleCards() {
        firstFragment = CardFragment.Companion.newInstance(R.string.lose_weight, 0, 0, false, true);
        secondFragment = CardFragment.Companion.newInstance(R.string.gain_muscles, 0, 0, false, true);
        thirdFragment = CardFragment.Companion.newInstance(R.string.stay_in_shape, 0, 0, false, true);
        setUp(firstFragment, secondFragment, thirdFragment);
    }

    @Override
    public void updateCurrentGoal(int currentGoalId, int stringId) {

    }

    @Override
    public void setActiveGoalTextColor(GoalType goalType) {
    }

    @Override
    public void navigateToAgeScreen() {
        startActivity(new Intent(this, AgeActivity.class));
    }

    /**
     * Registers this activity as the listener on all three cards and fills the title, button and
     * three card containers in one transaction.
     */
    private void setUp(Fragment fragment1, Fragment fragment2, Fragment fragment3) {

        mFragments.add((CardFragment) fragment1);
        mFragments.add((CardFragment) fragment2);
        mFragments.add((CardFragment) fragment3);

        ((CardFragment) fragment1).setListener(this);
        ((CardFragment) fragment2).setListener(this);
        ((CardFragment) fragment3).setListener(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_goal_fl_top, Title2Fragment.newInstance(R.string.choose_your_goal))
                .replace(R.id.activity_goal_fl_bottom, mNextButtonFragment)
                .replace(R.id.activity_goal_fl_1, fragment1)
                .replace(R.id.activity_goal_fl_2, fragment2)
                .replace(R.id.activity_goal_fl_3, fragment3)
                .commit();
    }

    @Override
    public void onSelected(CardFragment mSelectedFragment) {
        // Any selection enables continue. The matching card is marked selected and stored, and
        // every other card in mFragments is unselected.
        mNextButtonFragment.setEnabled(true);
        for (CardFragment fragment : mFragments) {
            if (fragment == mSelectedFragment) {
                this.mSelectedFragment = mSelectedFragment;
                fragment.selected();
            } else {
                fragment.unselected();
            }
        }
    }
}
