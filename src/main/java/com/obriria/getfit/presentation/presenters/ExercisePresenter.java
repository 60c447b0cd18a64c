/*
 * Declares the contract for the exercise player screen, which covers exercise video, voiceover
 * audio, countdowns and a list of exercise rows with progress. The presenter takes lifecycle,
 * window focus, player state and click events. Rows are counted and bound by position through
 * RepositoryRowView. The View exposes player, audio, progress, dialog and navigation controls.
 * Player events such as playerReady, playerBuffering, prepareCountdownOver and countdownOver come
 * into the presenter as separate calls.
 */
package com.obriria.getfit.presentation.presenters;

import android.content.Context;
import android.media.AudioManager;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.utils.enums.KindOfCountdown;
import com.obriria.getfit.utils.enums.WorkoutType;

import java.io.File;
import java.util.List;

public interface ExercisePresenter {

    void onStart();

    void onStop();

    void initGender(final Gender gender);

    KindOfCountdown getKindOfCountdown();

    void setActivityOrientation(boolean isPortrait);

    void backButtonPressed();

    /**
     * Row for the exercise list, with a float progress against an int max, two bar colours, bold
     * or regular text and a done image.
     */
    interface RepositoryRowView {

        void setExerciseName(String exerciseName);

        void setProgress(float progress);

        void setProgressTime(String progressTime);

        void setProgressBarFirstColor();

        void setProgressBarSecondColor();

        void setMax(int max);

        void updateSpecificView(final String progressTime);

        void setTextBold();

        void setTextRegular();

        void showProgressTime();

        void showDoneImage();

    }

    boolean isFullScreen();

    interface View {

        void blockControls();

        Context getContext();

        void initPlayer(Gender gender);

        void initAudio(File audioFile);

        boolean isAudioPlayerRunning();

        void unblockControls();

        void startAudio();

        void initVideo(String videoUrl, boolean initPlayer);

        void stopVideoProgress();

        void pauseViewProgress();

        void resumeViewProgress();

        void hideGlobalText();

        void stopVideo();

        void stopAudio();

        void hideVideoProgress();

        void showGlobalText(String text);

        void startVideo();

        void setViewProgress();

        void showVideoProgress();

        AudioManager getAudioManager();

        /**
         * Takes an exercise order and a long progress, unlike the row's setProgress, which takes a
         * float.
         */
        void setGlobalProgressBar(int exerciseOrder, long progress);

        /**
         * The voiceover level is an int here, in getVoiceoverLevel and in both saveVoiceoverLevel
         * methods.
         */
        void setVoiceoverVolume(final int level);

        void dismissVoiceoverFragment();

        void setGlobalProgressBarPreviewColor();

        void setGlobalProgressBarPlayColor();

        void setGlobalExerciseTitle(String title);

        void initStepView(final int size);

        void hidePrepareViews();

        void showPrepareViews(String time);

        void setGlobalTimer(String time);

        void show(final int position);

        void adapterItemChanged(int silentPosition, Object object);

        void adapterDataChanged();

        void backToMainScreen();

        void hideBlackout();

        void onNextExercise(int position);

        void onExerciseClick(int repositoryRowPosition, int row);

        void showBlackout();

        void showPauseDialog();

        void navigate(final WorkoutData workoutData);

        void seekVideoToStart();

        boolean isStartPauseDialog();

        void saveVoiceoverLevel(final int voiceoverLevel);

        void removeAnalyticsListener();

        void setAnalyticsListener();

        void showError(final String error);

        void showExerciseViews();

        void onGoogleMusicClick();

        void onSoundCloudClick();
    }

    void onBindRepositoryRowViewAtPosition(final RepositoryRowView rowView, final int position);

    int getRowsCount();

    int getCurrentPosition();

    void onExerciseClick(int absoluteAdapterPosition);

    void onSkipClick();

    /**
     * Overload with a payload list; it pairs with View.adapterItemChanged, which takes a position
     * and a payload object.
     */
    void onBindRepositoryRowViewAtPosition(RepositoryRowView rowView, int position, final java.util.List<Object> payloads);

    void onVoiceoverClick();

    void onCountdownFragmentClosed();

    void clickFromPauseDialog();

    /**
     * Paired with resetCurrentAudioFile; View.initAudio also takes a File.
     */
    File getCurrentPlayingAudioFile();

    void resetCurrentAudioFile();

    void prepareCountdownOver();

    void countdownOver();

    void playerReady();

    /**
     * Focus changes arrive as two calls: windowLostFocus carries the focus flag, while
     * windowGetFocus has none.
     */
    void windowLostFocus(boolean hasWindowFocus);

    void windowGetFocus();

    void playerBuffering();

    void requestTrainingType();

    void requestVideoUrl();

    int getVoiceoverLevel();

    /**
     * Has the same signature as View.saveVoiceoverLevel, so the call can be forwarded unchanged.
     */
    void saveVoiceoverLevel(final int voiceoverLevel);

    void getExercises(final String programId);

    void updateTrainingDay();

    void checkForCurrentExercise();

    long getValue();

    void requestAudioUrl();

    /**
     * Takes the WorkoutType as an argument, while requestTrainingType takes no arguments.
     */
    void init(WorkoutType trainingType);

    void viewDestroyed();

    void toggleButtonOn();

    void toggleButtonOff();

}
