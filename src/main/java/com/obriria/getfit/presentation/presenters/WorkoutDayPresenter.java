/*
 * Contract for the workout-day screen: the presenter loads exercises, reports their count and
 * video URLs by position, binds rows through ExerciseView, and exposes the workout id and Program.
 * The view can check connectivity as a boolean, show a no-internet dialog, send fast or program
 * start events for a training id and navigate; it also receives voice data for audio downloading
 * and sets one of several titles.
 */
package com.obriria.getfit.presentation.presenters;

import android.content.Context;

import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.presentation.model.WorkoutDayProgram;
import com.obriria.getfit.presentation.ui.BaseView;

import java.util.List;

public interface WorkoutDayPresenter {
    String getVideoUrl(int position);

    int getExercisesCount();

    void getExercises();

    void onStartClick();

    /**
     * Fills one ExerciseView row for a list position, including whether its separator and rotation
     * icon show.
     */
    void bindExerciseViewAtPosition(ExerciseView holder, int position);

    String getWorkoutId();

    Program getProgram();

    interface ExerciseView {
        void setExerciseTitle(String title);

        void setExerciseDuration(String duration);

        void setExerciseImage(String url);

        void hideSeparator();

        void showSeparator();

        void bindRotationIcon();
    }

    interface View extends BaseView {

        void setWorkoutDescription(String data);

        void initAudioDownloading(List<VoiceData> list, String id);

        void setWorkoutTitle(String title);

        void setDefaultWorkoutTitle();

        boolean checkInternetConnectionBool();

        Context getContext();

        void showNoInternetDialog();

        void navigate(String trainingId);

        void initViews(WorkoutDayProgram workoutDayProgram);

        void enableStartButton();

        void disableStartButton();

        void sendFastWorkoutStartEvent(String trainingId);

        void sendProgramWorkoutStartEvent(String trainingId);

        void stopVoiceDownloadingServiceIfNeeded();

        void setSevenMinuteTitle();

        void setWorkoutOfTheDayTitle();
    }
}
