/*
 * Supplies body-part pages to a ViewPager, with ActiveWorkoutsPresenter deciding both the page
 * count and each page's data. getItem passes this adapter back to the presenter as a
 * BodyPartsViewPagerCreator. The presenter can then call createBodyPartItem to build a
 * BodyPartsFragment from a workout id, title, gender and image.
 */
package com.obriria.getfit.presentation.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.ui.fragments.BodyPartsFragment;

public class BodyPartsViewPagerAdapter extends FragmentStatePagerAdapter implements ActiveWorkoutsPresenter.BodyPartsViewPagerCreator {

    private ActiveWorkoutsPresenter mActiveWorkoutsPresenter;
    public BodyPartsViewPagerAdapter(FragmentManager fm, ActiveWorkoutsPresenter activeWorkoutsPresenter) {
        super(fm);
        mActiveWorkoutsPresenter = activeWorkoutsPresenter;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is whatever fragment the presenter returns for this position.
        return mActiveWorkoutsPresenter.bindBodyPartWorkoutsByPosition(position, this);
    }


    @Override
    public int getCount() {
        return mActiveWorkoutsPresenter.getBodyPartsCount();
    }

    @Override
    public Fragment createBodyPartItem(int workoutId, String bodyPartTitle, Gender gender, String image) {
        return BodyPartsFragment.newInstance(gender, workoutId, bodyPartTitle, image);
    }
}
