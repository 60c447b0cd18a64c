/*
 * Onboarding step that asks how often the user works out. Onboarding step that asks how often the
 * user works out. It fills five containers with a title, three choice cards and a continue button.
 * Picking a card enables the button and highlights only that card. The button turns the chosen
 * card's title resource into its localized text, logs it as an analytics event and hands it to
 * ActivePresenterImpl. The presenter got this activity as its view, so it can call
 * navigateToProblemAreasScreen to move on. Back presses are ignored.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.presentation.presenters.ActivePresenter;
import com.obriria.getfit.presentation.presenters.impl.ActivePresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.CardFragment;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;

public class ActiveActivity extends BaseFullscreenActivity implements CardFragment.Listener, ActivePresenter.View {

    private ActivePresenter mActivePresenter;

    private Fragment mSelectedFragment;
    private List<CardFragment> mFragments;
    private NextButtonFragment mNextButtonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_active);
        ButterKnife.bind(this);

        mNextButtonFragment = NextButtonFragment.newInstance(R.string._continue);
        mFragments = new ArrayList<>();
        // The activity is passed in as the presenter's view, which is how onNextClick can lead
        // back to navigateToProblemAreasScreen.
        mActivePresenter = new ActivePresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(), this, new UserRepositoryImpl());

        // The cards differ only in their title resource, and that title id is what the continue
        // click later uses to tell which answer was chosen.
        CardFragment regularlyFragment = CardFragment.newInstance(R.string.regularly, 0, 0, false, true);
        CardFragment sometimesFragment = CardFragment.newInstance(R.string.sometimes, 0, 0, false, true);
        CardFragment neverFragment = CardFragment.newInstance(R.string.never, 0, 0, false, true);

        mFragments.add(regularlyFragment);
        mFragments.add(sometimesFragment);
        mFragments.add(neverFragment);

        regularlyFragment.setListener(this);
        sometimesFragment.setListener(this);
        neverFragment.setListener(this);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_active_fl_top, Title2Fragment.newInstance(R.string.how_often_do_you_work_out))
                .replace(R.id.activity_active_fl_bottom, mNextButtonFragment)
                .replace(R.id.activity_active_fl_1, regularlyFragment)
                .replace(R.id.activity_active_fl_2, sometimesFragment)
                .replace(R.id.activity_active_fl_3, neverFragment)
                .commit();

        // mSelectedFragment is assigned only in onSelected, so this handler expects a card to have
        // been picked before it runs.
        mNextButtonFragment.setOnClickListener(() -> {
            // level stays null if the selected card's title id matches none of the three cases.
            String level = null;
            switch (((CardFragment) mSelectedFragment).getTitleId()) {
                case R.string.regularly:
                    level = getString(R.string.regularly);
                    break;
                case R.string.sometimes:
                    level = getString(R.string.sometimes);
                    break;
                case R.string.never:
                    level = getString(R.string.never);
                    break;
            }

            // The analytics event is logged before the presenter is told, using the same localized
            // string.
            GetFitEvents.chooseLevel(this, level);

            mActivePresenter.onNextClick(level);

        });

        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(40, 0, 40, 32));
        mNextButtonFragment.setElevation(0);
    }

    @Override
    public void onSelected(CardFragment fragment) {
        mNextButtonFragment.setEnabled(true);
        for (CardFragment cardFragment : mFragments) {
            if (cardFragment == fragment) {
                mSelectedFragment = fragment;
                cardFragment.selected();
                continue;
            }
            cardFragment.unselected();
        }
    }

    @Override
    public void navigateToProblemAreasScreen() {
        startActivity(new Intent(this, ProblemAreasActivity.class));
    }

    /**
     * Left empty so the system back action does nothing on this step.
     */
    @Override
    public void onBackPressed() {
    }
}
