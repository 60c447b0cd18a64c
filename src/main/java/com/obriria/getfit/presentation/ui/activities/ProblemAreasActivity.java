/*
 * Lets the user mark one or more problem-area cards and sends the chosen card titles to the
 * presenter. The presenter, built with this activity as its view, calls showFemaleCards or
 * showMaleCards to decide which three cards appear; only then does setUp place the title, the
 * cards and the continue button. Card taps arrive in onSelected, which toggles a card and keeps
 * mSelectedFragments in step. The button is therefore enabled exactly while at least one card is
 * selected. navigateToNextScreen opens CreateProgramActivity.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.presentation.presenters.ProblemAreasPresenter;
import com.obriria.getfit.presentation.presenters.impl.ProblemAreasPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;

public class ProblemAreasActivity extends BaseFullscreenActivity implements CardFragment.Listener,
        ProblemAreasPresenter.View {

    private NextButtonFragment mNextButtonFragment;
    /**
     * All three cards in display order, read on continue to collect titles.
     */
    private List<CardFragment> mFragments;
    /**
     * Cards currently selected. This list is used only to decide whether continue is enabled.
     */
    private List<CardFragment> mSelectedFragments;
    private ProblemAreasPresenter mProblemAreasPresenter;
    CardFragment firstFragment = null;
    CardFragment secondFragment = null;
    CardFragment thirdFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_problem_areas);
        ButterKnife.bind(this);

        mNextButtonFragment = NextButtonFragment.newInstance(R.string._continue);
        mFragments = new ArrayList<>();
        mSelectedFragments = new ArrayList<>();

        mProblemAreasPresenter = new ProblemAreasPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
                this, new UserRepositoryImpl());
        mProblemAreasPresenter.init();

        // Titles come from each card's own isSelected state, not from mSelectedFragments. With
        // cards 1 and 3 selected, titles holds two strings and chooseProblemArea is logged twice,
        // once per title.
        mNextButtonFragment.setOnClickListener(() -> {
            final List<String> titles = new ArrayList<>();
            for (CardFragment fragment : mFragments) {
                if (fragment.isSelected()){
                    titles.add(getString(fragment.getTitleId()));
                }
            }
            for (int i = 0; i < titles.size(); i++) {
                GetFitEvents.chooseProblemArea(this);
            }
            mProblemAreasPresenter.onNextClick(titles);
        });

        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(40,0,40,32));
        mNextButtonFragment.setElevation(0);

    }

    @Override
    public void onSelected(CardFragment fragment) {
        mNextButtonFragment.setEnabled(true);
        if (fragment.isSelected()){
            fragment.unselectedWithImage();
            mSelectedFragments.remove(fragment);
        }else {
            fragment.selectedWithImage();
            mSelectedFragments.add(fragment);
        }
        if (mSelectedFragments.isEmpty()){
            mNextButtonFragment.setEnabled(false);
        }else {
            mNextButtonFragment.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void navigateToNextScreen() {
        startActivity(new Intent(this, CreateProgramActivity.class));
    }

    @Override
    public void showError(String error) {

    }


    @Override
    public void showFemaleCards() {
        // The female and male sets share the abs and butt titles and differ in the first title and
        // in all images.
        firstFragment = CardFragment.newInstance(R.string.arms_breast, 0, R.drawable.problem_areas_1_female, R.drawable.body_part_1_black, false, true);
        secondFragment = CardFragment.newInstance(R.string.abs_core_back, 0, R.drawable.problem_areas_2_female, R.drawable.body_part_2_black, false, true);
        thirdFragment = CardFragment.newInstance(R.string.butt_legs, 0, R.drawable.problem_areas_3_female, R.drawable.body_part_3_black, false, true);
        setUp();
    }

    @Override
    public void showMaleCards() {
        firstFragment = CardFragment.newInstance(R.string.arms_chest, 0, R.drawable.problem_areas_1_male, R.drawable.body_part_1_male_black, false, true);
        secondFragment = CardFragment.newInstance(R.string.abs_core_back, 0, R.drawable.problem_areas_2_male, R.drawable.body_part_2_male_black, false, true);
        thirdFragment = CardFragment.newInstance(R.string.butt_legs, 0, R.drawable.problem_areas_3_male, R.drawable.body_part_3_male_black, false, true);
        setUp();
    }

    /**
     * The button fragment is committed here together with the cards, so it appears only after a
     * card set has been chosen.
     */
    private void setUp() {
        mFragments.add(firstFragment);
        mFragments.add(secondFragment);
        mFragments.add(thirdFragment);
        firstFragment.setListener(this);
        secondFragment.setListener(this);
        thirdFragment.setListener(this);
        // replace keeps each container to a single fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_often_fl_top, Title2Fragment.newInstance(R.string.choose_your_problem_areas))
                .replace(R.id.activity_often_fl_bottom, mNextButtonFragment)
                .replace(R.id.activity_often_fl_1, firstFragment)
                .replace(R.id.activity_often_fl_2, secondFragment)
                .replace(R.id.activity_often_fl_3, thirdFragment)
                .commit();
    }
}
