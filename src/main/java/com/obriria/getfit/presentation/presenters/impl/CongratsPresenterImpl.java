/*
 * Drives the screen shown after a workout ends. It shows the finished workout's calories, time and
 * exercise count, saves the workout data, then updates the running totals and reports any
 * achievement thresholds crossed. The constructor requests gender and starts the save.
 * onWorkoutDataSaved reloads the program, updates the total-progress repository and asks it for
 * the new totals, whose callback compares them with the last achievements kept in shared
 * preferences. init separately reloads the program to pick the header image, subtitle and
 * analytics event from its title and type, and that subtitle is what the share button passes on.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetGenderInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.GetTotalProgressInteractor;
import com.obriria.getfit.domain.interactors.SaveWorkoutDataInteractor;
import com.obriria.getfit.domain.interactors.SetCaloriesAndTimeForProgramInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.interactors.impl.GetGenderInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.SaveWorkoutDataInteractorImpl;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model.TotalProgress;
import com.obriria.getfit.domain.model.WorkoutData;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.TotalProgressRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.WorkoutDataRepository;
import com.obriria.getfit.event.OnUpdateTotalProgress;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.CongratsPresenter;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.utils.DaysUtils;
import com.obriria.getfit.utils.TotalProgressUtils;
import com.obriria.getfit.utils.WorkoutUtil;

import org.greenrobot.eventbus.EventBus;

public class CongratsPresenterImpl extends AbstractPresenter implements CongratsPresenter,
        GetProgramByIdInteractor.Callback, GetGenderInteractor.Callback,
        SetCaloriesAndTimeForProgramInteractor.Callback, SaveWorkoutDataInteractor.Callback,
        GetTotalProgressInteractor.Callback {

    private String mProgramId;
    private Program mProgram;
    private Gender mGender;
    private WorkoutData mWorkoutData;
    private View mCongratsView;
    private ProgramRepository mProgramRepository;
    private UserRepository mUserRepository;
    private WorkoutDataRepository mWorkoutDataRepository;
    private TotalProgressRepository mTotalProgressRepository;
    private final SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Text handed to the share screen, set only in onProgramReceived, so sharing before then
     * passes null.
     */
    private String subtitle;

    public CongratsPresenterImpl(Executor executor,
                                 MainThread mainThread,
                                 View view,
                                 String programId,
                                 WorkoutData workoutData,
                                 ProgramRepository programRepository,
                                 WorkoutDataRepository workoutDataRepository,
                                 UserRepository userRepository,
                                 TotalProgressRepository totalProgressRepository,
                                 SharedPreferencesManager sharedPreferencesManager) {
        super(executor, mainThread);

        mCongratsView = view;
        mProgramId = programId;
        mWorkoutData = workoutData;
        mProgramRepository = programRepository;
        mUserRepository = userRepository;
        mWorkoutDataRepository = workoutDataRepository;
        mTotalProgressRepository = totalProgressRepository;
        mSharedPreferencesManager = sharedPreferencesManager;

        // The summary is shown from the passed WorkoutData straight away, without waiting for the
        // program.
        mCongratsView.showWorkoutCalories(mWorkoutData.getCaloriesBurned());
        mCongratsView.showWorkoutTime(mWorkoutData.getTimeElapsed());
        mCongratsView.showWorkoutExerciseCount(mWorkoutData.getActiveExerciseCount());

        // Gender is requested before anything else so that the gendered images in
        // onProgramReceived can use it. A successful save leads to onWorkoutDataSaved.
        new GetGenderInteractorImpl(mUserRepository, this).execute();
        new SaveWorkoutDataInteractorImpl(mWorkoutDataRepository, this, workoutData).execute();
    }

    @Override
    public void init(Runnable completed) {
        // The program is reloaded and then applied through onProgramReceived before completed
        // runs. On failure the error is shown and completed is not run.
        getProgramById(() -> {
            onProgramReceived(mProgram);
            completed.run();
        });
    }

    @Override
    public void getProgramById(Runnable completed) {
        // One-element arrays let the anonymous callback, which can only capture effectively final
        // locals, hand its results over to onFinished.
        final Program[] baseProgram = {null};
        final String[] failureMessage = {null};
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                // The repository lookup happens in run(); its results are only read back in
                // onFinished.
                mProgramRepository.getProgramById(mProgramId, new GetProgramByIdInteractor.Callback() {
                    @Override
                    public void onProgramReceived(Program program) {
                        baseProgram[0] = program;
                    }

                    // On failure the message is recorded, so the error is shown later instead of
                    // running completed.
                    @Override
                    public void onProgramReceiveFailure(String message) {
                        failureMessage[0] = message;
                    }
                });
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The result is handled through WorkoutUtil.post with a zero delay. A null program
                // counts as failure even when no failure message was recorded, in which case
                // showError receives null.
                WorkoutUtil.post(0L, () -> {
                    if (baseProgram[0] == null) {
                        CongratsPresenterImpl.this.onProgramReceiveFailure(failureMessage[0]);
                        return;
                    }
                    // mProgram is replaced only on success, so the previous program stays if a
                    // reload fails.
                    mProgram = baseProgram[0];
                    completed.run();
                });
            }
        });
    }

    @Override
    public void onProgramReceived(Program program) {
        mProgram = program;

        // An exact title match picks the image and subtitle. Five programs share the daily
        // subtitle, and any unlisted title gets the daily-workout image with the daily subtitle.
        switch (mProgram.getTitle()) {
            case "Power & Strength Program":
                mCongratsView.showPowerImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;

            case "Fat Destroyer Program":
                mCongratsView.showFatDestroyerImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;

            case "Female Hourglass Figure Program":
                mCongratsView.showHourglassFigureImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;

            case "Bikini-Ready Program":
                mCongratsView.showBikiniReadyImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;

            case "Post-Pregnancy Program":
                mCongratsView.showPostPregnancyImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;

            // For the HIIT, 7 Minute, abs and butt titles the image depends on mGender. With no
            // gender received yet, no image is set, but the subtitle still is.
            case "HIIT":
                if  (mGender == Gender.MALE) {mCongratsView.showMaleHIITImage();}
                else if (mGender == Gender.FEMALE) {mCongratsView.showFemaleHIITImage();}
                mCongratsView.showHIITSubtitle();
                subtitle = "HIIT";
                break;

            case "7 Minute":
                if (mGender == Gender.MALE) {mCongratsView.showMaleSevenMinuteImage();}
                else if (mGender == Gender.FEMALE) {mCongratsView.showFemaleSevenMinuteImage();}
                mCongratsView.showSevenMinutesSubtitle();
                subtitle = "7 Minutes";
                break;

            // Body-part titles reuse the program title itself as the share subtitle.
            case "Arms & Breast":
                mCongratsView.showFemaleArmsImage();
                mCongratsView.showBodyPartSubtitle(mProgram.getTitle());
                subtitle = mProgram.getTitle();
                break;

            case "Arms & Chest":
                mCongratsView.showMaleArmsImage();
                mCongratsView.showBodyPartSubtitle(mProgram.getTitle());
                subtitle = mProgram.getTitle();
                break;

            case "Abs, Core & Back":
                mCongratsView.showBodyPartSubtitle(mProgram.getTitle());
                if  (mGender == Gender.MALE) {mCongratsView.showMaleAbsImage();}
                else if (mGender == Gender.FEMALE) {mCongratsView.showFemaleAbsImage();}
                subtitle = mProgram.getTitle();
                break;

            case "Butt & Legs":
                mCongratsView.showBodyPartSubtitle(mProgram.getTitle());
                if (mGender == Gender.MALE) {mCongratsView.showMaleButtImage();}
                else if (mGender == Gender.FEMALE) {mCongratsView.showFemaleButtImage();}
                subtitle = mProgram.getTitle();
                break;

            case "Workout of the Day":
                mCongratsView.showDailyWorkoutImage();
                mCongratsView.showWorkoutOfTheDaySubtitle();
                subtitle = "Workout of the day";
                break;

            default:
                mCongratsView.showDailyWorkoutImage();
                mCongratsView.showProgramSubtitle();
                subtitle = "daily";
                break;
        }

        String programDay;
        // The day label comes from the program's training days: -1 gives Free Day, 0 gives Intro
        // Day, and 3 gives Day 3.
        int dayNumber = DaysUtils.getTrainingDayNumber(mProgram.getTrainingDays());

        if (dayNumber == -1) {
            programDay = "Free Day";
        } else if (dayNumber == 0) {
            programDay = "Intro Day";
        } else {
            programDay = "Day " + dayNumber;
        }

        // The program type picks the analytics event. PERSONAL sends the day with the fixed name
        // Personal and also shows a gendered image, PROGRAM sends the day with the title, and any
        // other type sends only a formatted title.
        if (mProgram.getProgramType() == ProgramType.PERSONAL) {
            if (mGender == Gender.MALE) {
                mCongratsView.showPersonalProgramImageMale();
            } else if (mGender == Gender.FEMALE) {
                mCongratsView.showPersonalProgramImageFemale();
            }
            mCongratsView.sendProgramWorkoutCompleteEvent(programDay, "Personal");
        } else if (mProgram.getProgramType() == ProgramType.PROGRAM) {
            mCongratsView.sendProgramWorkoutCompleteEvent(programDay, mProgram.getTitle());
        } else {
            mCongratsView.sendFastProgramCompleteEvent(GetFitEvents.getFormatProgramTitleForEvent(mProgram.getTitle()));
        }
    }

    @Override
    public void onSavingFailure(String message) {
        mCongratsView.showError(message);
    }

    @Override
    public void onProgramReceiveFailure(String message) {
        mCongratsView.showError(message);
    }

    @Override
    public void onGenderReceived(Gender gender) {
        mGender = gender;
    }

    @Override
    public void onSharedButtonClick() {
        mCongratsView.navigateToSharedScreen(subtitle);
    }

    @Override
    public void onWorkoutDataSaved() {
        getProgramById(() -> {
            // Only PERSONAL and PROGRAM workouts add their active exercise count to the totals;
            // other types add 0. For example, a 12-exercise workout of another type adds 0
            // workouts but still adds its time and calories.
            boolean isWithExercise = mProgram.getProgramType() == ProgramType.PERSONAL || mProgram.getProgramType() == ProgramType.PROGRAM;

            int workouts = isWithExercise ? mWorkoutData.getActiveExerciseCount() : 0;
            // A RuntimeException from the update is reported as a saving error, and the method
            // returns before the totals are read or the update event is posted.
            try {
                mTotalProgressRepository.update(mWorkoutData.getTimeElapsed(), mWorkoutData.getCaloriesBurned(),
                        workouts, mProgram);
            } catch (RuntimeException e) {
                onSavingFailure("Error while saving total progress");
                return;
            }
            // The refreshed totals arrive in onTotalProgressReceived, and OnUpdateTotalProgress is
            // posted on the default EventBus for any subscriber.
            mTotalProgressRepository.get(this);
            EventBus.getDefault().post(new OnUpdateTotalProgress());
        });
    }

    @Override
    public void onSavingCompleted() {
    }

    @Override
    public void onWorkoutDataSavedFailure(String message) {
        mCongratsView.showError(message);
    }

    @Override
    public void onTotalProgressReceived(TotalProgress totalProgress) {
        try {
            // The workout achievement is decided from the total workout count alone, with no
            // stored marker, unlike the calories and time checks below.
            if (TotalProgressUtils.Companion.checkWorkoutProgress(totalProgress.getWorkouts())) {
                mCongratsView.onCompletedWorkoutAchievement(totalProgress.getCalories(),
                        totalProgress.getSeconds(), totalProgress.getWorkouts());
            }

            // Calories and time each compare the new total with the last achievement stored in
            // preferences. When an achievement is shown, the returned marker is saved before the
            // view is told, so the next comparison starts from it.
            TotalProgressUtils.Result caloriesResult = TotalProgressUtils.Companion.checkCaloriesProgress
                    (totalProgress.getCalories(), mSharedPreferencesManager.getLastCaloriesAchievement());
            if (caloriesResult.isShow()) {
                mSharedPreferencesManager.setLastCaloriesAchievement(caloriesResult.getNewData());
                mCongratsView.onCompletedCaloriesAchievement(totalProgress.getCalories());
            }

            TotalProgressUtils.Result timeResult = TotalProgressUtils.Companion.checkTimesProgress
                    (totalProgress.getSeconds(), mSharedPreferencesManager.getLastMinutesAchievement());
            if (timeResult.isShow()) {
                mSharedPreferencesManager.setLastMinutesAchievement(timeResult.getNewData());
                mCongratsView.onCompletedTimeAchievement(totalProgress.getSeconds());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTotalProgressReceivedFailure(String message) {
    }

    @Override
    public Program getProgram() {
        return mProgram;
    }
}
