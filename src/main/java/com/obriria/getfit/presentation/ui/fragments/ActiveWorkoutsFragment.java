package com.obriria.getfit.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.event.OnRecreateProgram;
import com.obriria.getfit.event.OnUpdateTotalProgress;
import com.obriria.getfit.event.RecreateActiveFragment;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.presentation.ui.adapters.ActiveWorkoutsAdapter;
import com.obriria.getfit.utils.WorkoutUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The Workouts tab: the program cards pager, fast workouts, total progress and body-part workouts,
 * all rows of one list driven by the shared ActiveWorkoutsPresenterImpl.
 */
public class ActiveWorkoutsFragment extends Fragment implements ActiveWorkoutsPresenter.View {
    private ActiveWorkoutsPresenter mPresenter;
    private ActiveWorkoutsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /** The Workouts tab the presenter talks to; a replaced tab may go after its successor came. */
    private static ActiveWorkoutsFragment sCurrent;

    public static ActiveWorkoutsFragment newInstance() {
        return new ActiveWorkoutsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_workouts, container, false);
        mRecyclerView = view.findViewById(R.id.fragment_active_workouts_rv);
        mPresenter = ActiveWorkoutsPresenterImpl.getInstance(this);
        sCurrent = this;
        mPresenter.onCreateView();
        // onCreateView posts the card update; the list is built after it, so the pager row starts
        // with the cards.
        WorkoutUtil.post(0L, () -> {
            if (mRecyclerView != null) {
                mPresenter.initView();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        if (sCurrent == this) {
            sCurrent = null;
            ActiveWorkoutsPresenterImpl.unregister();
        }
    }

    @Subscribe
    public void onUpdateTotalProgress(OnUpdateTotalProgress event) {
        if (mAdapter != null) {
            mAdapter.updateTotalProgress();
        }
    }

    /**
     * The program cards changed (a program ended or was restarted): MainActivity puts a new
     * Workouts tab in place of this one.
     */
    @Subscribe
    public void onRecreateProgram(OnRecreateProgram event) {
        EventBus.getDefault().post(new RecreateActiveFragment());
    }

    @Override
    public void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActiveWorkoutsAdapter(mPresenter, getChildFragmentManager(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void navigateToWorkoutDayScreen(String programId, String workoutId) {
        startActivity(WorkoutDayActivity.intent(requireContext(), programId, workoutId, null));
    }

    @Override
    public void sendEvent(String event) {
        GetFitEvents.mainScreenTap(getActivity(), event);
    }

    @Override
    public void dataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {
    }
}
