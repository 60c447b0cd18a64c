/*
 * Pages through program container fragments held by ActiveWorkoutsPresenter and handles program
 * restarts. The constructor gives the presenter a ViewPagerAnimator whose listener exposes the
 * host's pager and recycler along with the presenter's fragment map. It also registers this
 * adapter as the presenter's restart listener. When the animation finishes, or the presenter calls
 * onRestart, the presenter's runAsync runs two steps. The first clears and reloads the programs.
 * The second refreshes the fragments, runs the caller's callback, jumps to the first page and
 * re-enables touch.
 */
package com.obriria.getfit.presentation.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.presentation.animation.ViewPagerAnimator;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.ui.customviews.SwipeableViewPager;
import com.obriria.getfit.presentation.ui.fragments.ContainerWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.listeners.ProgramRestartListener;

import java.util.Map;

public class ProgramsViewPagerAdapter extends FragmentPagerAdapter implements ProgramRestartListener {

    private Listener listener;
    private ActiveWorkoutsPresenter mActiveWorkoutsPresenter;
    public interface Listener {
        SwipeableViewPager getViewPager();

        RecyclerView getRecycler();

        void recreate();

        void isEnabledTouch(boolean isEnabled);
    }

    /**
     * Bridges the animator to the host and presenter. A finished animation starts the same restart
     * sequence as onRestart.
     */
    private ViewPagerAnimator.Listener animatorListener = new ViewPagerAnimator.Listener() {

        @Override
        public void onFinishAnimation(Runnable callback) {
            onRestart(callback);
        }

        @Override
        public RecyclerView getRecycler() {
            return listener.getRecycler();
        }

        @Override
        public SwipeableViewPager getViewPager() {
            return listener.getViewPager();
        }

        @Override
        public Map<Integer, ContainerWorkoutViewPagerFragment> getFragments() {
            return mActiveWorkoutsPresenter.getFragmentsContainers();
        }

    };

    public ProgramsViewPagerAdapter(FragmentManager fm, ActiveWorkoutsPresenter activeWorkoutsPresenter, Listener listener) {
        super(fm);
        mActiveWorkoutsPresenter = activeWorkoutsPresenter;
        this.listener = listener;
        // The animator and restart listener are registered only here, so the presenter has neither
        // until this adapter has been constructed.
        mActiveWorkoutsPresenter.setAnimator(new ViewPagerAnimator(animatorListener));
        mActiveWorkoutsPresenter.setRestartListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used as the map key, so the map must hold keys 0 through getCount()
        // minus one.
        return mActiveWorkoutsPresenter.getFragmentsContainers().get(position);
    }

    @Override
    public int getCount() {
        return mActiveWorkoutsPresenter.getFragmentsContainers().size();
    }

    /**
     * Not a pager callback override. The host has to forward page selections here for the
     * presenter to see them.
     */
    public void onPageSelected(int position) {
        mActiveWorkoutsPresenter.onPageSelected(position);
    }

    @Override
    public void onRestart(Runnable callback) {

        mActiveWorkoutsPresenter.runAsync(() -> {
            // The list is cleared before getPrograms so reloaded programs do not mix with the old
            // fragments.
            mActiveWorkoutsPresenter.clearFragmentList();
            mActiveWorkoutsPresenter.getPrograms();
        }, () -> {
            // Fragments are updated before the callback runs, so the callback sees the new pages.
            mActiveWorkoutsPresenter.updateFragments();

            if (callback != null) {
                callback.run();
            }

            // Jumps to the first page without a scroll animation, then lets the host accept
            // touches again.
            listener.getViewPager().setCurrentItem(0, false);
            listener.isEnabledTouch(true);
        });
    }
}
