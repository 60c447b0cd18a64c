package com.obriria.getfit.ui.main.workoutDay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;

/**
 * Receives VoiceDownloadingService's local broadcasts: while voices download the start button
 * stays busy; when all are done it is enabled and the workout opens. Without a view (the gender
 * screen) the broadcasts are only received.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_DOWNLOADING_DONE = "com.appyfiruous.getfit.intent.action.ACTION_DOWNLOADING_DONE";

    private final WorkoutDayPresenter.View mView;
    private final String mWorkoutId;

    public DownloadBroadcastReceiver(WorkoutDayPresenter.View view, String workoutId) {
        mView = view;
        mWorkoutId = workoutId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mView == null) return;
        if (ACTION_DOWNLOADING_DONE.equals(intent.getAction())) {
            mView.enableStartButton();
            mView.navigate(mWorkoutId);
        } else {
            mView.disableStartButton();
        }
    }
}
