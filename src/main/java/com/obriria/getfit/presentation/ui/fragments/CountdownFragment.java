/*
 * Shows the countdown layout's PlayerView and lays a large, centred white number over its overlay
 * frame. A CountDownTimer ticks once per second for SECONDS seconds and posts the finish event on
 * the default EventBus. onDestroyView cancels the timer, so leaving early posts no event.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.PlayerView;
import com.obriria.getfit.R;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.event.ExerciseCountdownOverEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The countdown before the first exercise: 3, 2, 1 over the video frame. When it ends it posts
 * ExerciseCountdownOverEvent, on which ExerciseActivity removes this overlay and starts the
 * exercise.
 */
public class CountdownFragment extends BaseFullscreenDialogFragment {
    private static final String GENDER_KEY = "gender";
    /**
     * Length of the countdown, which is also the first number shown.
     */
    private static final int SECONDS = 3;

    @BindView(R.id.fragment_countdown_pv)
    PlayerView pv;

    private Unbinder unbinder;
    private CountDownTimer timer;

    public static CountdownFragment newInstance(Gender gender) {
        CountdownFragment fragment = new CountdownFragment();
        Bundle args = new Bundle();
        args.putSerializable(GENDER_KEY, gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdown, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView count = new TextView(view.getContext());
        count.setTextSize(96);
        count.setTextColor(0xFFFFFFFF);
        count.setGravity(Gravity.CENTER);
        pv.getOverlayFrameLayout().addView(count, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 3000 ms in total with a tick every 1000 ms.
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds up. For example, 2980 gives (2980 + 999) /
                // 1000 = 3, 1999 gives 2 and 5 gives 1, so 0 is never displayed.
                count.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new ExerciseCountdownOverEvent());
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops any pending ticks and onFinish, so the exercise cannot be started by a
        // countdown whose view is gone.
        timer.cancel();
        unbinder.unbind();
    }
}
