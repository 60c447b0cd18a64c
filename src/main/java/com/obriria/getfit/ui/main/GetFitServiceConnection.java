/*
 * Once the bind succeeds, the presenter is handed to the running service as a client, and
 * disconnection does nothing.
 */
package com.obriria.getfit.ui.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obriria.getfit.presentation.presenters.WorkoutDayPresenter;
import com.obriria.getfit.sync.VoiceDownloadingService;

/**
 * Binds the workout-day presenter to VoiceDownloadingService, so the service reports its download
 * failures to it.
 */
public class GetFitServiceConnection implements ServiceConnection {

    private final WorkoutDayPresenter mPresenter;

    public GetFitServiceConnection(WorkoutDayPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The cast expects the local binder of VoiceDownloadingService; any other binder type throws
     * ClassCastException here.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((VoiceDownloadingService.LocalBinder) service).getServiceInstance().registerClient(mPresenter);
    }

    /**
     * No clean-up is done when the service goes away; the presenter's registration is left as it
     * was.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
