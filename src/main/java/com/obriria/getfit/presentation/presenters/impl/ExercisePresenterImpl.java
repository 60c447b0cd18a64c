/*
 * Runs a timed workout screen: exercises come from the program repository, each exercise holds an
 * ordered list of plays ("preview", "pause", "play"), and each play is timed by an
 * AutoStartExerciseCountdownTimer that reports back through onTick and countdownOver. Each play's
 * text and voice actions become ValueAnimators whose start delays put text on screen or load a
 * voice file. The current exercise, the current play, the timer and the pending animators are
 * shared fields changed by view callbacks, timer callbacks and animator listeners. A Stopwatch and
 * a CaloriesStopwatch, created once the user's weight is known, track time and calories and
 * produce the WorkoutData passed to the view at the end. Exercises must be loaded through
 * getExercises or onExercisesReceived before playerReady, onTick or the binding methods run.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetExercisesInteractor;
import com.obriria.getfit.domain.interactors.GetTutorialDataInteractor;
import com.obriria.getfit.domain.interactors.GetVoiceFromMemoryInteractor;
import com.obriria.getfit.domain.interactors.impl.GetGenderInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetTutorialDataInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetVoiceFromMemoryInteractorImpl;
import com.obriria.getfit.domain.model.Action;
import com.obriria.getfit.domain.model.Exercise;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Play;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.domain.repository.PreferenceRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ExercisePresenter;
import com.obriria.getfit.ui.main.exercise.ExerciseCountdownTimer;
import com.obriria.getfit.ui.main.exercise.AutoStartExerciseCountdownTimer;
import com.obriria.getfit.ui.main.exercise.ExerciseInteractor;
import com.obriria.getfit.utils.CaloriesStopwatch;
import com.obriria.getfit.utils.Stopwatch;
import com.obriria.getfit.utils.TimeUtils;
import com.obriria.getfit.utils.enums.KindOfCountdown;
import com.obriria.getfit.utils.enums.WorkoutType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One object receives view events, countdown ticks and voice-loading results, so all of them read
 * and change the same position, timer and animator fields below.
 */
public class ExercisePresenterImpl extends AbstractPresenter
        implements ExercisePresenter,
        ExerciseInteractor.OnExerciseListener,
        ExerciseInteractor.OnPrepareExercisesListener,
        ExerciseCountdownTimer.TimerListener,
        GetExercisesInteractor.Callback,
        GetVoiceFromMemoryInteractor.Callback {

    /**
     * Set by onStop so that the next onStart pauses the exercise.
     */
    private boolean isAppCollapsed;
    private PreferenceRepository mPreferenceRepository;
    private VoiceRepository mVoiceRepository;
    private UserRepository mUserRepository;
    /**
     * Null until the tutorial callback in the constructor has run; pauseExercise and onStop check
     * it for null.
     */
    private CaloriesStopwatch mCaloriesStopwatch;
    private WorkoutData mData;
    /**
     * Always in kilograms, converted in the constructor when the answers use pounds.
     */
    private double mUserWeight;
    /**
     * Set only by startAnimator; pauseAnimator, resumeAnimator and stopAnimator act on whichever
     * animator it holds.
     */
    private ObjectAnimator mObjectAnimator;
    /**
     * Index into mActivePlays of the current play; reset to 0 whenever the current exercise
     * changes.
     */
    private int activePosition;
    /**
     * Last value delivered to onTick, read as milliseconds left in the current play, since the
     * play's elapsed time is computed as duration * 1000 minus it.
     */
    private long mTimerValue;
    /**
     * Snapshot of mTimerValue taken by pauseExercise; toggleButtonOn and checkForCurrentExercise
     * restart the countdown from it.
     */
    private long mSaveTimerValue;
    private List<Play> mActivePlays;
    private Play mActivePlay;
    private _Exercise mActiveExercise;
    /**
     * True from the start of a "play" play until onTick sees more than a second elapsed, so each
     * play adds one to the active exercise count at most once.
     */
    private boolean isPlayFlag;
    /**
     * Pending text and voice animators for the current play; a listener removes its own animator
     * once it has fired.
     */
    private List<ValueAnimator> mAnimators;
    /**
     * Last voice file loaded, kept so requestAudioUrl can reload it and getCurrentPlayingAudioFile
     * can return it.
     */
    private File mSavedAudioFile;
    /**
     * Video URL of the current exercise, kept for requestVideoUrl.
     */
    private String mSavedVideoUrl;
    /**
     * Animated value captured by pauseAnimator; a non-zero value is the signal for resumeAnimator
     * that there is something to resume.
     */
    private float mAnimatorValue;
    private Gender mGender;
    private Stopwatch mStopwatch;
    private String mRootVoiceDirectoryPath;
    /**
     * Raised while animators are cancelled in bulk so their listeners neither show text, load
     * voice nor remove themselves from mAnimators while an iterator is walking it.
     */
    private boolean isAnimatorCancelled;
    private String mProgramId;
    /**
     * Set to PREPARE_COUNTDOWN in the constructor and reported by getKindOfCountdown.
     */
    private KindOfCountdown kindOfCountdown;
    private boolean isActivityLandscape;
    /**
     * Last state passed to windowLostFocus; windowGetFocus resumes only when it was true.
     */
    private boolean isToggleButtonChecked;
    /**
     * Looked up with the same index as mExercises: entry i is used as the video of exercise i.
     */
    private List<Video> mVideos;
    private ProgramRepository mProgramRepository;
    /**
     * Index of the current exercise; it reaches mExercises.size() once the last exercise has been
     * marked done.
     */
    private int exercisePosition = 0;
    private ExercisePresenter.View mExerciseView;
    private List<_Exercise> mExercises;
    /**
     * Countdown for the current play; every place that replaces it cancels the previous timer
     * first.
     */
    private AutoStartExerciseCountdownTimer mTimer;
    /**
     * Stored by init only when exerciseInteractor is non-null.
     */
    private WorkoutType flag;
    private VideoRepository mVideoRepository;
    private ExerciseInteractor exerciseInteractor;

    public ExercisePresenterImpl(Executor executor, MainThread mainThread,
                                 ExercisePresenter.View exerciseView,
                                 ProgramRepository programRepository,
                                 VideoRepository videoRepository,
                                 UserRepository userRepository,
                                 VoiceRepository voiceRepository,
                                 PreferenceRepository preferenceRepository,
                                 String programId,
                                 String rootVoiceDirectory) {
        super(executor, mainThread);
        mExerciseView = exerciseView;
        mProgramRepository = programRepository;
        mVideoRepository = videoRepository;
        mVoiceRepository = voiceRepository;
        mUserRepository = userRepository;
        mPreferenceRepository = preferenceRepository;
        kindOfCountdown = KindOfCountdown.PREPARE_COUNTDOWN;
        this.mProgramId = programId;
        this.mRootVoiceDirectoryPath = rootVoiceDirectory;
        // Both stopwatches are created only inside this callback, because the calorie stopwatch
        // needs the user's weight.
        new GetTutorialDataInteractorImpl(mUserRepository,
                new GetTutorialDataInteractor.Callback() {
                    @Override
                    public void onDataReceived(TutorialAnswers answers) {
                        if (answers.getWeightUnit() == WeightUnit.LB) {
                            // pounds to kilograms
                            double weight = answers.getWeight();
                            // For example, 154 lb becomes 154 / 2.2046, about 69.85 kg.
                            mUserWeight = weight / 2.2046;
                        } else {
                            mUserWeight = answers.getWeight();
                        }
                        mStopwatch = new Stopwatch();
                        mCaloriesStopwatch = new CaloriesStopwatch(mUserWeight);
                    }

                    // On failure the weight and both stopwatches stay unset.
                    @Override
                    public void onDataReceiveFailure(String message) {

                    }
                }).execute();
        // The gender is passed straight to the view's player setup; mGender is set only through
        // initGender.
        new GetGenderInteractorImpl(mUserRepository,
                gender -> mExerciseView.initPlayer(gender)).execute();
    }

    @Override
    public void windowLostFocus(boolean state) {
        isToggleButtonChecked = state;
        if (state) {
            stopCounterThread();
            pauseAnimator();
        }
    }

    @Override
    public void windowGetFocus() {
        if (isToggleButtonChecked) {
            startCounterThread();
            resumeAnimator();
        }
    }

    @Override
    public void viewDestroyed() {
        stopCounterThread();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mAnimators != null) {
            // The flag stays raised while cancelling, because cancel can run the listeners' end
            // callbacks, which would otherwise remove entries from mAnimators during this
            // iteration.
            isAnimatorCancelled = true;
            Iterator<ValueAnimator> valueAnimatorIterator = mAnimators.iterator();
            while (valueAnimatorIterator.hasNext()) {
                ValueAnimator animator = valueAnimatorIterator.next();
                // The animator is removed through the iterator before cancel, so the list shrinks
                // safely while it is being walked.
                valueAnimatorIterator.remove();
                animator.cancel();
            }
            isAnimatorCancelled = false;
        }
        stopAnimator();
    }

    @Override
    public void toggleButtonOn() {
        if (mSaveTimerValue != 0) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new AutoStartExerciseCountdownTimer(mSaveTimerValue,
                    20, ExercisePresenterImpl.this);
            mExerciseView.startVideo();
        }
        resumeAnimator();
    }

    @Override
    public void toggleButtonOff() {
        pauseExercise();
    }

    @Override
    public void onVoiceoverClick() {
        pauseExercise();
    }

    /**
     * Pauses the timer, both stopwatches and the animators, then snapshots the remaining time. An
     * animator already running is paused in place. An animator that is started but not yet running
     * (still inside its start delay) is cancelled and dropped; checkForCurrentExercise recreates
     * those from the snapshot.
     */
    private void pauseExercise() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mStopwatch != null) {
            mStopwatch.pause();
        }
        if (mCaloriesStopwatch != null) {
            mCaloriesStopwatch.pause();
        }
        if (mAnimators != null && !mAnimators.isEmpty()) {
            Iterator<ValueAnimator> valueAnimatorIterator = mAnimators.iterator();
            while (valueAnimatorIterator.hasNext()) {
                ValueAnimator animator = valueAnimatorIterator.next();
                if (animator.isRunning()) {
                    animator.pause();
                } else if (animator.isStarted()) {
                    isAnimatorCancelled = true;
                    valueAnimatorIterator.remove();
                    animator.cancel();
                }
            }
        }
        isAnimatorCancelled = false;
        // mTimerValue still holds the last tick, so the snapshot is the time that was left when
        // the timer was cancelled.
        mSaveTimerValue = mTimerValue;
        mExerciseView.stopVideo();
        mExerciseView.stopAudio();
    }

    @Override
    public void onCountdownFragmentClosed() {
        startCounterThread();
    }

    @Override
    public void requestVideoUrl() {
        if (mSavedVideoUrl != null) {
            mExerciseView.initVideo(mSavedVideoUrl, true);
        }
    }

    @Override
    public void requestAudioUrl() {
        if (mSavedAudioFile != null) {
            mExerciseView.initAudio(mSavedAudioFile);
        }
    }

    @Override
    public void resetCurrentAudioFile() {
        mSavedAudioFile = null;
    }

    @Override
    public File getCurrentPlayingAudioFile() {
        return mSavedAudioFile;
    }

    @Override
    public void playerBuffering() {
        if (mTimer != null) {
            pauseExercise();
        }
    }

    @Override
    public void init(WorkoutType workoutType) {
        if (this.exerciseInteractor != null) {
            this.flag = workoutType;
        }
    }

    private void stopCounterThread() {
        // Only the video is stopped, and only once a timer exists; mTimer itself is not cancelled
        // here.
        if (mTimer != null) {
            if (mExerciseView != null) {
                mExerciseView.stopVideo();
            }
        }
    }

    private void scheduleAudioAction(Action action) {
        // The result comes back through onVoiceFromMemoryReceived or
        // onVoiceFromMemoryReceivedFailure.
        new GetVoiceFromMemoryInteractorImpl(mRootVoiceDirectoryPath,
                action.getVoice(), mVoiceRepository, this).execute();
    }

    @Override
    public void onVoiceFromMemoryReceived(File audioFile) {
        // Remembered before playback so the view can reload the same file later through
        // requestAudioUrl.
        mSavedAudioFile = audioFile;
        mExerciseView.initAudio(audioFile);
        mExerciseView.startAudio();
    }

    @Override
    public void onVoiceFromMemoryReceivedFailure(String message) {
        mExerciseView.showError(message);
    }

    private void resumeAnimator() {
        // Tests mAnimatorValue instead of the animator itself: it is non-zero only after
        // pauseAnimator captured a value, and stopAnimator and countdownOver set it back to zero.
        if (mAnimatorValue != 0) {
            mObjectAnimator.resume();
            mExerciseView.resumeViewProgress();
        }
    }

    private void pauseAnimator() {
        if (mObjectAnimator != null) {
            // getAnimatedValue returns an Object; it is a Float here because startAnimator sets
            // float values.
            mAnimatorValue = (float) mObjectAnimator.getAnimatedValue();
            mObjectAnimator.pause();
            mExerciseView.pauseViewProgress();
        }
    }

    private void stopAnimator() {
        if (mObjectAnimator != null) {
            // Zeroing the saved value keeps resumeAnimator from resuming an animator that has been
            // cancelled.
            mAnimatorValue = 0;
            mObjectAnimator.cancel();
        }
        if (mExerciseView != null) {
            mExerciseView.stopVideoProgress();
        }
    }

    /**
     * Runs one action on mObjectAnimator, which pauseAnimator, resumeAnimator and stopAnimator
     * control: over the action's duration, from now or from the action's start in the play.
     */
    private void startAnimator(Action action, boolean startInstantly) {
        mObjectAnimator = new ObjectAnimator();
        // The value runs from 0 to the action's length in milliseconds over that same length, so
        // the animated value equals elapsed milliseconds; a 5 s action goes from 0 to 5000 in 5000
        // ms.
        mObjectAnimator.setFloatValues(0, action.getDuration() * 1000);
        mObjectAnimator.setDuration(action.getDuration() * 1000);
        mObjectAnimator.setStartDelay(startInstantly ? 0 : action.getStart() * 1000);
        // Any action type other than "voice" gets a text listener.
        mObjectAnimator.addListener(action.getType().equals("voice")
                ? new VoiceAnimationListener(action, mObjectAnimator)
                : new TextAnimationListener(action, mObjectAnimator));
        mObjectAnimator.start();
    }

    /**
     * The timers start counting when they are made (AutoStartExerciseCountdownTimer), so this restarts
     * what stopCounterThread stopped: the video runs with the current play unless it is a pause
     * or the workout has ended.
     */
    private void startCounterThread() {
        // The check on exercisePosition keeps the video stopped once the position has moved past
        // the last exercise.
        if (mTimer != null && mExerciseView != null && mActivePlay != null
                && !mActivePlay.getType().equals("pause") && exercisePosition < mExercises.size()) {
            mExerciseView.startVideo();
        }
    }

    @Override
    public void onTick(int timerValue) {
        if (isPlayFlag) {
            // Example: in a 30 s play the limit is 30000; a tick with 28900 left gives 1100
            // elapsed, which is over 1000, so one active exercise is counted and the flag is
            // cleared.
            if (mActivePlay.getDuration() * 1000 - timerValue > 1000) {
                mCaloriesStopwatch.incrementActiveExerciseCount();
                isPlayFlag = false;
            }
        }
        mTimerValue = timerValue;
        if (mExerciseView != null) {
            mExerciseView.setGlobalProgressBar(mActivePlay.getDuration() * 1000, mTimerValue);
            // Refreshing the current row on every tick makes onBindRepositoryRowViewAtPosition
            // redraw its progress bar and time.
            mExerciseView.adapterItemChanged(exercisePosition, mExercises.get(exercisePosition));
            mExerciseView.setGlobalTimer(TimeUtils.convertSecToMinSec((int) mStopwatch.getElapsedTimeSecs()));
        }
    }

    @Override
    public void countdownOver() {
        if (mExerciseView != null) {
            if (mActivePlays != null) {
                activePosition++;
                // Example with plays [preview, play, pause]: after the preview, activePosition is
                // 1 and the play starts; after the play it is 2, and the pause starts; after the
                // pause it is 3, equal to the size, so nextExercise runs.
                if (activePosition == mActivePlays.size()) {
                    nextExercise();
                } else {
                    // mActivePlay still holds the play that just ended, so calorie time is
                    // recorded only when that finished play was a "play".
                    if (mActivePlay.getType().equals("play")) {
                        mCaloriesStopwatch.stop();
                        mCaloriesStopwatch.setExerciseTime(mActiveExercise.getCaloriesCoef(), (int) mCaloriesStopwatch.getElapsedTimeSecs());
                    }
                    startNewPlay(mActivePlays.get(activePosition), true);
                }
            }
            // Resets the counter value held by the ExerciseCountdownTimer class itself (a static
            // call), not by one timer object.
            ExerciseCountdownTimer.setCounterValue(0);
            mAnimatorValue = 0;
            startCounterThread();
        }
    }

    @Override
    public void prepareCountdownOver() {
        mExerciseView.showExerciseViews();
        mSavedVideoUrl = mVideos.get(exercisePosition).getUrl();
        mExerciseView.setAnalyticsListener();
        mExerciseView.initVideo(mVideos.get(exercisePosition).getUrl(), false);
        mExerciseView.hideVideoProgress();
    }

    @Override
    public int getVoiceoverLevel() {
        return mPreferenceRepository.getVoiceoverLevel();
    }

    @Override
    public void saveVoiceoverLevel(int level) {
        mPreferenceRepository.setVoiceoverLevel(level);
    }

    @Override
    public void requestTrainingType() {

    }

    @Override
    public int getCurrentPosition() {
        return exercisePosition;
    }

    @Override
    public void backButtonPressed() {
        if (mExerciseView != null) {
            mExerciseView.showPauseDialog();
        }
    }

    @Override
    public void setActivityOrientation(boolean state) {
        this.isActivityLandscape = state;
    }

    @Override
    public boolean isFullScreen() {
        return isActivityLandscape;
    }

    @Override
    public void updateTrainingDay() {

    }

    @Override
    public KindOfCountdown getKindOfCountdown() {
        return kindOfCountdown;
    }

    @Override
    public long getValue() {
        if (mTimer != null) {
            return mTimer.getCounterValue();
        } else {
            return 0;
        }
    }

    @Override
    public void initGender(Gender gender) {
        this.mGender = gender;
    }

    @Override
    public void getExercises(String workoutId) {
        onExercisesReceived(mProgramRepository.getExercisesById(workoutId));
    }

    @Override
    public void checkForCurrentExercise() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new AutoStartExerciseCountdownTimer(mSaveTimerValue, 20, ExercisePresenterImpl.this);
        mStopwatch.start();
        mCaloriesStopwatch.start();
        isAnimatorCancelled = false;
        for (ValueAnimator a : mAnimators) {
            if (a.isPaused()) {
                a.resume();
            }
        }
        long mPreviousValue = mTimerValue;
        for (Action action : mActivePlay.getActions()) {
            // Milliseconds already elapsed in the play, counted from the snapshot taken at pause
            // time.
            long currentTime = mActivePlay.getDuration() * 1000 - mPreviousValue;
            long startTime = action.getStart() * 1000;
            // Example: in a 30 s play paused with 20000 left, 10000 have elapsed; an action at 15
            // s gets 5000 and starts 5 s from now, while an action at 8 s gets -2000 and is
            // skipped because it has already fired.
            long difference = startTime - currentTime;
            if (action.getType().equals("text")) {
                if (difference > 0) {
                    // Text goes through the overlap check and is started at once, its remaining
                    // time carried as the start delay.
                    checkForCrossedTextAction(action, difference, true);
                }
            } else if (action.getType().equals("voice")) {
                if (difference > 0) {
                    // Voice actions are not checked for overlap; each is started and tracked
                    // directly.
                    ValueAnimator animator = getAudioAnimator(action, difference);
                    animator.start();
                    mAnimators.add(animator);
                }
            }
        }
    }

    @Override
    public void onSkipClick() {
        if (mTimer != null) {
            mTimer.cancel();
            Iterator<ValueAnimator> valueAnimatorIterator = mAnimators.iterator();
            while (valueAnimatorIterator.hasNext()) {
                ValueAnimator animator = valueAnimatorIterator.next();
                valueAnimatorIterator.remove();
                animator.cancel();
            }
            if (mAnimators != null && !mAnimators.isEmpty()) {
                mAnimators.clear();
            }
            mExerciseView.stopAudio();
            resetCurrentAudioFile();
            nextExercise();
        }
    }

    private void nextExercise() {
        // Closes calorie accounting for the exercise being left, before the position moves on.
        if (mActiveExercise != null) {
            mCaloriesStopwatch.stop();
            mCaloriesStopwatch.setExerciseTime(mActiveExercise.getCaloriesCoef(), (int) mCaloriesStopwatch.getElapsedTimeSecs());
            mCaloriesStopwatch.reset();
        }
        _Exercise exercise;
        // When exercisePosition is already past the last exercise, the lookup throws; the error is
        // logged and nothing else changes.
        try {
            exercise = mExercises.get(exercisePosition);
        } catch (IndexOutOfBoundsException exception) {
            Log.e("ExercisePresenterImpl", exception.toString());
            return;
        }
        // The finished exercise is marked DONE so its row shows the done image.
        exercise.setPlayType(Exercise.Type.DONE);
        mExerciseView.adapterItemChanged(exercisePosition, mExercises.get(exercisePosition));
        exercisePosition++;
        // After the last exercise the workout ends: with no active exercise counted the user goes
        // back to the main screen with no data, otherwise the WorkoutData is filled and passed to
        // the view.
        if (exercisePosition == mExercises.size()) {
            mCaloriesStopwatch.stop();
            mStopwatch.stop();
            if (mCaloriesStopwatch.getActiveExerciseCount() == 0) {
                mExerciseView.backToMainScreen();
                return;
            }
            mData = mCaloriesStopwatch.getWorkoutData();
            mData.setTimeElapsed((int) mStopwatch.getElapsedTimeSecs());
            // The date is stored as epoch milliseconds.
            mData.setDate(System.currentTimeMillis());
            mData.setProgramId(mProgramId);
            mExerciseView.navigate(mData);
            return;
        }
        mSavedVideoUrl = mVideos.get(exercisePosition).getUrl();
        // The stopwatch is paused between exercises; playerReady starts it again when it is not
        // running.
        mStopwatch.pause();
        mActiveExercise = mExercises.get(exercisePosition);
        mExerciseView.initVideo(mVideos.get(exercisePosition).getUrl(), false);
        mActivePlays = mActiveExercise.getPlays();
        mExerciseView.setGlobalExerciseTitle(mActiveExercise.getTitle());
        activePosition = 0;
        // Only mActivePlay is set here; the new play's timer and actions are not started by this
        // method.
        mActivePlay = mActivePlays.get(activePosition);
        mExerciseView.onNextExercise(exercisePosition);
    }

    @Override
    public int getRowsCount() {
        // Returns 0 until exercises have been received.
        return mExercises == null ? 0 : mExercises.size();
    }

    @Override
    public void onBindRepositoryRowViewAtPosition(ExercisePresenter.RepositoryRowView repositoryRowView, int position) {
        final _Exercise exercise = mExercises.get(position);
        repositoryRowView.setExerciseName(exercise.getTitle());
        if (exercisePosition == position) {
            repositoryRowView.showProgressTime();
            // Uses activePosition, so mActivePlays must already belong to the exercise at
            // exercisePosition.
            final Play play = mActivePlays.get(activePosition);
            switch (play.getType()) {
                case "preview":
                    repositoryRowView.setMax(play.getDuration() * 1000);
                    if (mTimerValue != 0) {
                        repositoryRowView.setProgress(play.getDuration() * 1000 - mTimerValue);
                        repositoryRowView.setProgressTime(TimeUtils.convertMilliSecToMinSec((int) mTimerValue));
                    } else {
                        repositoryRowView.setProgress(mTimerValue);
                        repositoryRowView.setProgressTime(TimeUtils.convertMilliSecToMinSec(play.getDuration() * 1000));
                    }
                    repositoryRowView.setProgressBarFirstColor();
                    repositoryRowView.setTextBold();
                    break;
                case "pause":
                    // A pause row shows only the time left, with an empty bar and no max set.
                    repositoryRowView.setProgressTime(TimeUtils.convertMilliSecToMinSec((int) mTimerValue));
                    repositoryRowView.setTextBold();
                    repositoryRowView.setProgress(0.0F);
                    break;
                case "play":
                    repositoryRowView.setMax(play.getDuration() * 1000);
                    if (mTimerValue != 0) {
                        repositoryRowView.setProgress(play.getDuration() * 1000 - mTimerValue);
                        repositoryRowView.setProgressTime(TimeUtils.convertMilliSecToMinSec((int) mTimerValue));
                    } else {
                        repositoryRowView.setProgress(mTimerValue);
                        repositoryRowView.setProgressTime(TimeUtils.convertMilliSecToMinSec(play.getDuration() * 1000));
                    }
                    repositoryRowView.setProgressBarSecondColor();
                    repositoryRowView.setTextBold();
                    break;
            }
        } else {
            repositoryRowView.setTextRegular();
            repositoryRowView.showProgressTime();
            repositoryRowView.setProgress(0.0F);
            // Other rows treat the exercise duration as seconds, unlike the millisecond play
            // durations above.
            repositoryRowView.setProgressTime(TimeUtils.convertSecToMinSec(exercise.getDuration()));
            if (exercise.getPlayType() != null)
                switch (exercise.getPlayType()) {
                    case DONE:
                        repositoryRowView.showDoneImage();
                        break;
                }
        }
    }

    @Override
    public void onBindRepositoryRowViewAtPosition(ExercisePresenter.RepositoryRowView repositoryRowView, int position, List<Object> payload) {
        if (payload != null && !payload.isEmpty()) {
            if (payload.get(0) instanceof _Exercise) {

            }
        }
    }

    @Override
    public void onExercisesReceived(List<_Exercise> exercises) {
        mExercises = exercises;
        List<String> videoIds = new ArrayList<>();
        for (_Exercise exercise : mExercises) {
            videoIds.add(exercise.getVideo());
        }
        mVideos = mVideoRepository.getVideosListById(videoIds);
        activePosition = 0;
        // exercisePosition is kept, not reset, so this picks the exercise at the current position
        // (0 on first load).
        mActiveExercise = mExercises.get(exercisePosition);
        mExerciseView.setGlobalExerciseTitle(mActiveExercise.getTitle());
        mActivePlays = mActiveExercise.getPlays();
        mActivePlay = mActivePlays.get(activePosition);
    }

    @Override
    public void onExercisesReceiveFailure(String message) {

    }

    @Override
    public void onLoadFail() {
        if (mExerciseView != null) {
            mExerciseView.showError("Exercises not found");
        }
    }

    @Override
    public void onLoadSuccess(List<Exercise> exercises) {

    }

    @Override
    public void last() {
        if (mExerciseView != null) {
            mExerciseView.navigate(null);
        }
    }

    @Override
    public void onPrepareDone(int duration) {
        if (mExerciseView != null) {
            mExerciseView.initStepView(duration);
        }
    }

    @Override
    public void onPrepareFail() {
        if (mExerciseView != null) {
            mExerciseView.showError("Fail while loading exercises");
        }
    }

    @Override
    public void onStart() {
        if (isAppCollapsed) {
            toggleButtonOff();
        }
    }

    @Override
    public void onStop() {
        isAppCollapsed = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mStopwatch != null) {
            mStopwatch.pause();
        }
        if (mCaloriesStopwatch != null) {
            mCaloriesStopwatch.pause();
        }
    }

    @Override
    public void clickFromPauseDialog() {
        if (mActiveExercise != null) {
            mStopwatch.stop();
            mCaloriesStopwatch.stop();
            mCaloriesStopwatch.setExerciseTime(mActiveExercise.getCaloriesCoef(), (int) mCaloriesStopwatch.getElapsedTimeSecs());
            mCaloriesStopwatch.reset();
        }
        if (mCaloriesStopwatch.getActiveExerciseCount() == 0) {
            mExerciseView.backToMainScreen();
            return;
        }
        mData = mCaloriesStopwatch.getWorkoutData();
        mData.setTimeElapsed((int) mStopwatch.getElapsedTimeSecs());
        mData.setDate(System.currentTimeMillis());
        mData.setProgramId(mProgramId);
        mExerciseView.navigate(mData);
    }

    @Override
    public void onExerciseClick(int newPosition) {
        if (exercisePosition != newPosition && !mExerciseView.isStartPauseDialog()) {
            if (mTimer != null) {
                mTimer.cancel();
                // A zero mTimerValue makes the new current row show its full play duration.
                mTimerValue = 0;
            }
            mExerciseView.stopAudio();
            resetCurrentAudioFile();
            if (mAnimators != null && !mAnimators.isEmpty()) {
                // Raised before the cancel loop so the listeners leave mAnimators and the view
                // alone while animators are cancelled.
                isAnimatorCancelled = true;
            }
            if (mAnimators != null) {
                Iterator<ValueAnimator> valueAnimatorIterator = mAnimators.iterator();
                while (valueAnimatorIterator.hasNext()) {
                    ValueAnimator animator = valueAnimatorIterator.next();
                    valueAnimatorIterator.remove();
                    animator.cancel();
                }
            }
            isAnimatorCancelled = false;
            if (mAnimators != null && !mAnimators.isEmpty()) {
                mAnimators.clear();
            }
            if (mActiveExercise != null) {
                mCaloriesStopwatch.stop();
                mCaloriesStopwatch.setExerciseTime(mActiveExercise.getCaloriesCoef(), (int) mCaloriesStopwatch.getElapsedTimeSecs());
                mCaloriesStopwatch.reset();
            }
            // Row marks follow the direction of the jump. From 4 to 1, rows 0 to 3 become STANDBY;
            // from 1 to 4, rows 0 to 3 become DONE.
            if (exercisePosition > newPosition) {
                for (int i = 0; i < exercisePosition; i++) {
                    mExercises.get(i).setPlayType(Exercise.Type.STANDBY);
                }
            } else if (exercisePosition < newPosition) {
                for (int i = 0; i < newPosition; i++) {
                    mExercises.get(i).setPlayType(Exercise.Type.DONE);
                }
            }
            int oldExercisePosition = exercisePosition;
            this.exercisePosition = newPosition;
            activePosition = 0;
            mActiveExercise = mExercises.get(exercisePosition);
            mExerciseView.setGlobalExerciseTitle(mActiveExercise.getTitle());
            mActivePlays = mActiveExercise.getPlays();
            mActivePlay = mActivePlays.get(activePosition);
            mExerciseView.onExerciseClick(oldExercisePosition, newPosition);
            // Called with needStartVideo false: a preview play gets no new timer here, while pause
            // and play plays create their own timer.
            startNewPlay(mActivePlay, false);
            mSavedVideoUrl = mVideos.get(exercisePosition).getUrl();
            mExerciseView.initVideo(mVideos.get(exercisePosition).getUrl(), false);
            mExerciseView.hideVideoProgress();
            mExerciseView.adapterDataChanged();
        }
    }

    @Override
    public void playerReady() {
        if (mActivePlay != null) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new AutoStartExerciseCountdownTimer
                    (mActivePlay.getDuration() * 1000, 20, ExercisePresenterImpl.this);
            if (!mStopwatch.isRunning()) {
                mStopwatch.start();
            }
            if (!mCaloriesStopwatch.isRunning()) {
                mCaloriesStopwatch.start();
            }
            mExerciseView.unblockControls();
            startNewPlay(mActivePlay, false);
        }
    }

    private void startNewPlay(Play play, boolean needStartVideo) {
        // Makes the given play current and sets up the view for its type, then schedules its text
        // and voice actions as animators.
        if (mAnimators == null) {
            mAnimators = new ArrayList<>();
        }
        mAnimators.clear();
        mActivePlay = play;
        switch (mActivePlay.getType()) {
            case "preview":
                // Only callers passing true (countdownOver) get a new timer and a started video
                // for a preview; playerReady creates the timer itself before passing false.
                if (needStartVideo) {
                    if (mTimer != null) mTimer.cancel();
                    mTimer = new AutoStartExerciseCountdownTimer
                            (mActivePlay.getDuration() * 1000, 20, ExercisePresenterImpl.this);
                    mExerciseView.startVideo();
                }
                mExerciseView.setGlobalProgressBarPreviewColor();
                mExerciseView.showBlackout();
                mExerciseView.stopAudio();
                isPlayFlag = false;
                break;
            case "pause":
                if (mTimer != null) mTimer.cancel();
                mTimer = new AutoStartExerciseCountdownTimer
                        (mActivePlay.getDuration() * 1000, 20, ExercisePresenterImpl.this);
                mExerciseView.showBlackout();
                mExerciseView.seekVideoToStart();
                mExerciseView.setGlobalProgressBarPreviewColor();
                mExerciseView.stopVideo();
                mExerciseView.stopAudio();
                mExerciseView.adapterItemChanged(exercisePosition, mExercises.get(exercisePosition));
                isPlayFlag = false;
                break;
            case "play":
                // Arms the one-time active exercise count that onTick performs after the first
                // second.
                isPlayFlag = true;
                if (mTimer != null) mTimer.cancel();
                mExerciseView.stopAudio();
                resetCurrentAudioFile();
                mTimer = new AutoStartExerciseCountdownTimer
                        (mActivePlay.getDuration() * 1000, 20, ExercisePresenterImpl.this);
                mExerciseView.setGlobalProgressBarPlayColor();
                mExerciseView.hideBlackout();
                mExerciseView.seekVideoToStart();
                break;
            default:
                isPlayFlag = false;
                break;
        }
        if (mActivePlay.getActions() != null && !mActivePlay.getActions().isEmpty()) {
            for (Action action : mActivePlay.getActions()) {
                if (action.getType().equals("text")) {
                    checkForCrossedTextAction(action, 0, false);
                } else if (action.getType().equals("voice")) {
                    mAnimators.add(getAudioAnimator(action, 0));
                }
            }
            // All animators start together; each one waits out its own start delay, which is the
            // action's start in milliseconds.
            if (!mAnimators.isEmpty()) {
                for (ValueAnimator longValueAnimator : mAnimators) {
                    longValueAnimator.start();
                }
            }
        }
    }

    private void checkForCrossedTextAction(Action action, long delay, boolean startInstantly) {
        // An empty list takes the action at once, without the overlap test and without starting
        // it.
        if (mAnimators.isEmpty()) {
            mAnimators.add(getTextAnimator(action, delay));
            return;
        }
        // skip the text action if it overlaps an already scheduled text animation
        for (ValueAnimator longValueAnimator : mAnimators) {
            // Each animator made in this class has exactly one listener, so the first listener
            // tells whether it is a text animator.
            if (!longValueAnimator.getListeners().isEmpty()) {
                if (longValueAnimator.getListeners().get(0) instanceof TextAnimationListener) {
                    long startDelay = longValueAnimator.getStartDelay();
                    long duration = longValueAnimator.getDuration();
                    long actionStartTime = action.getStart() * 1000;
                    long actionEndTime = actionStartTime + action.getDuration() * 1000;
                    // Intervals are half open. Example: an existing text at delay 2000 for 3000
                    // covers 2000 to 5000; an action at 4 s (4000) is dropped, while one at 5 s is
                    // kept because 5000 is not below 5000 and 2000 is not at or after 5000.
                    if ((actionStartTime >= startDelay && actionStartTime < startDelay + duration) ||
                            (startDelay >= actionStartTime && startDelay < actionEndTime))
                        return;
                }
            }
        }
        if (startInstantly) {
            ValueAnimator animator = getTextAnimator(action, delay);
            animator.start();
            mAnimators.add(animator);
        } else {
            mAnimators.add(getTextAnimator(action, delay));
        }
    }

    private ValueAnimator getTextAnimator(Action action, long startDelay) {
        ValueAnimator animator = ValueAnimator.ofInt(0, action.getDuration() * 1000);
        animator.setDuration(action.getDuration() * 1000);
        // A zero delay means "use the action's own start", so an action at 3 s waits 3000 ms; a
        // non-zero delay from a resume replaces it.
        if (startDelay == 0) {
            animator.setStartDelay(action.getStart() * 1000);
        } else {
            animator.setStartDelay(startDelay);
        }
        animator.addListener(new TextAnimationListener(action, animator));
        return animator;
    }

    private ValueAnimator getAudioAnimator(Action action, long startDelay) {
        // No duration is set, so ValueAnimator's default duration applies; only the start callback
        // matters to the voice listener.
        ValueAnimator animator = ValueAnimator.ofInt(0, action.getDuration() * 1000);
        if (startDelay == 0) {
            if (action.getStart() == 0) {
                // An action at 0 s still waits 200 ms before its start callback.
                animator.setStartDelay(200);
            } else {
                animator.setStartDelay(action.getStart() * 1000);
            }
        } else {
            animator.setStartDelay(startDelay);
        }
        animator.addListener(new VoiceAnimationListener(action, animator));
        return animator;
    }

    /**
     * Shows the action's text when its animator starts and hides it at the end, unless a bulk
     * cancel has raised isAnimatorCancelled.
     */
    private class TextAnimationListener extends AnimatorListenerAdapter {

        private Action mAction;
        private ValueAnimator mValueAnimator;

        public TextAnimationListener(Action action, ValueAnimator valueAnimator) {
            mAction = action;
            mValueAnimator = valueAnimator;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (!isAnimatorCancelled) {
                mExerciseView.showGlobalText(mAction.getText());
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!isAnimatorCancelled) {
                mExerciseView.hideGlobalText();
                // The animator drops itself from the pending list once its text has been shown and
                // hidden.
                mAnimators.remove(mValueAnimator);
            }
        }
    }

    /**
     * Loads and plays the action's voice when its animator starts.
     */
    private class VoiceAnimationListener extends AnimatorListenerAdapter {

        private Action mAction;
        private ValueAnimator mValueAnimator;

        public VoiceAnimationListener(Action action, ValueAnimator valueAnimator) {
            mAction = action;
            mValueAnimator = valueAnimator;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // When audio is already playing, the voice action is skipped and its animator stays in
            // mAnimators.
            if (!isAnimatorCancelled && !mExerciseView.isAudioPlayerRunning()) {
                scheduleAudioAction(mAction);
                mAnimators.remove(mValueAnimator);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }
    }
}
