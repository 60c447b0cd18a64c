/*
 * Drives the daily-goals pager of the active program: goal titles clicked in the view are matched
 * against fixed English strings and routed to workout, schedule, profile, progress, rating,
 * feeling, intensity or workout-of-the-day screens, with an online check before any workout or
 * intensity screen. Several routes post sticky EventBus events carrying this presenter. Shared
 * state is whether today's workout is completed plus a pending rate-workout redirect with its goal
 * position; closing a workout goal records completion in preferences and, on the executor, in the
 * program repository, and onResume replays the pending rate click once the workout is done.
 */
package com.obriria.getfit.presentation.presenters.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetActiveProgramInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.interactors.impl.GetActiveProgramInteractorImpl;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.User;
import com.obriria.getfit.domain.repository.ActivityHistoryRepository;
import com.obriria.getfit.domain.repository.PreferenceRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.TotalProgressRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.event.OnOpenCongratsScreen;
import com.obriria.getfit.event.OnScheduledWorkout;
import com.obriria.getfit.presentation.converters.ProgramModelConverter;
import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutViewPagerPresenter;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;
import com.obriria.network.manager.AFNetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActiveWorkoutViewPagerPresenterImpl extends AbstractPresenter implements ActiveWorkoutViewPagerPresenter, GetActiveProgramInteractor.Callback {
    private ProgramRepository mProgramRepository;
    private final TotalProgressRepository mTotalProgressRepository;
    private UserRepository mUserRepository;
    private View mView;
    /**
     * Set by setCompletedWorkout or by closing a workout goal; decides whether "Rate your workout"
     * opens rating directly.
     */
    private boolean mIsCompletedWorkout;
    private ActivityHistoryRepository mActivityHistoryRepository;
    private PreferenceRepository mSharedPreferences;
    private String mProgramId;
    private String mWorkoutId;
    /**
     * True while a rate click has been turned into a workout start; together with mRatePosition it
     * lets onResume replay that click.
     */
    private boolean mIsRateWorkoutRedirect = false;
    /**
     * Goal position of the pending rate click; -1 means none.
     */
    private int mRatePosition = -1;

    public ActiveWorkoutViewPagerPresenterImpl(ProgramRepository programRepository, UserRepository userRepository,
                                               TotalProgressRepository totalProgressRepository, Executor executor,
                                               ActivityHistoryRepository activityHistoryRepository, MainThread mainThread,
                                               PreferenceRepository sharedPreferences, View view, String programId, String workoutId) {
        super(executor, mainThread);
        mProgramId = programId;
        mWorkoutId = workoutId;
        mView = view;
        mProgramRepository = programRepository;
        mTotalProgressRepository = totalProgressRepository;
        mUserRepository = userRepository;
        mActivityHistoryRepository = activityHistoryRepository;
        mSharedPreferences = sharedPreferences;

        // Fetches the active program at construction; nothing is done with a received program, and
        // only a failure reaches the view through showError.
        GetActiveProgramInteractor interactor = new GetActiveProgramInteractorImpl(mProgramRepository, this);
        interactor.execute();
    }

    @Override
    public boolean isCompletedProfile() {
        User user = mUserRepository.getUser();
        if (user.getName() == null || user.getName().isEmpty())
            return false;
        else if (user.getAvatarPhotoPath() == null || user.getAvatarPhotoPath().isEmpty())
            return false;
        return true;
    }

    @Override
    public void setCompletedWorkout(boolean flag) {
        mIsCompletedWorkout = flag;
    }

    @Override
    public void onDailyGoalClick(String title, int position) {
        // Titles are trimmed before matching, so surrounding whitespace still matches a case; a
        // title matching no case does nothing.
        title = title.trim();
        switch (title) {
            case "Complete intro workout":
                // Offline returns early, leaving any pending rate redirect untouched.
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mView.showDialogNoInternet();
                    return;
                }
                navigateIntroWorkout();
                // Starting the intro workout directly cancels any pending rate redirect.
                mIsRateWorkoutRedirect = false;
                mRatePosition = -1;
                break;

            case "Complete your workout":
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mView.showDialogNoInternet();
                    return;
                }
                navigateYourWorkout();
                mIsRateWorkoutRedirect = false;
                mRatePosition = -1;
                break;

            case "Schedule your workouts":
                // Passing nulls opens scheduling without the program, workout and day title that
                // navigateIntroWorkout supplies.
                mView.navigateToScheduleWorkouts(null, null, null);
                break;

            case "Complete your profile":
                mView.navigateToCompleteProfile();
                break;

            case "Check your Progress":
                mView.navigateToCheckProgress();
                break;

            case "Rate your workout":
                // Rating needs a finished workout; otherwise the day's workout goal is clicked and
                // the rate position remembered, e.g. rating at position 3 stores 3, and after
                // closeDailyGoal sets the completed flag, onResume calls onDailyGoalClick(3).
                if (mIsCompletedWorkout) {
                    mView.navigateToRateWorkout();
                } else {
                    navigateToWorkout();
                    // The flags are set after navigateToWorkout; if the view routes that click
                    // back through this method, the workout case clears them, so setting them
                    // earlier would be lost.
                    mIsRateWorkoutRedirect = true;
                    mRatePosition = position;
                }
                break;

            case "Tell us how you feel":
                mView.navigateToHowYouFeel();
                break;

            case "Choose workout intensity":
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mView.showDialogNoInternet();
                    return;
                }
                mView.navigateToSelectIntensity(mProgramId);
                break;

            case "Complete Workout of the Day":
                if (!AFNetworkManager.INSTANCE.isOnline()) {
                    mView.showDialogNoInternet();
                    return;
                }
                Program wodProgram = mProgramRepository.getWorkoutOfTheDay();
                // Uses the first day's workout; get(0) throws if that program has no days.
                String wodWorkoutId = wodProgram.getDays().get(0).getWorkout().getId();
                mView.navigateToWorkoutOfTheDay(wodProgram.getId(), wodWorkoutId);
                // Sticky events stay stored in EventBus and reach subscribers that register later.
                EventBus.getDefault().postSticky(new OnOpenCongratsScreen(this));
                break;
        }
    }

    private void navigateToWorkout() {
        // Finds the goals of the view's current day, using getDayNumber directly as an index into
        // the active program's days.
        List<DailyGoal> dailyGoals = ProgramModelConverter.convertDailyGoalsToPresentationModel(mProgramRepository.getActiveProgram().getDays().get(mView.getDayNumber()).getDailyGoals());
        String formatTitle;
        for (int i = 0; i < dailyGoals.size(); i++) {
            formatTitle = dailyGoals.get(i).getFormatTitle();
            formatTitle = formatTitle.trim();
            // Each workout goal on that day gets a simulated click, so a day listing both titles
            // gets two.
            switch (formatTitle) {
                case "Complete intro workout":
                    mView.onDailyGoalClick(i);
                    break;
                case "Complete your workout":
                    mView.onDailyGoalClick(i);
                    break;
            }
        }
    }

    private void navigateYourWorkout() {
        // The event is stored before the workout screen opens.
        EventBus.getDefault().postSticky(new OnOpenCongratsScreen(this));
        mView.navigateToCompleteWorkout();
    }

    private void navigateIntroWorkout() {
        List<Long> trainingDays = mProgramRepository.getTrainingDays();
        // With no scheduled training days the user is sent to scheduling first, and
        // OnScheduledWorkout carries completed goals plus one and the goal count, e.g. 2 of 5 done
        // posts 3 and 5.
        if (trainingDays == null || trainingDays.isEmpty()) {
            mView.navigateToScheduleWorkouts(mProgramId, mWorkoutId, mView.getDayTitle());
            EventBus.getDefault().postSticky(new OnScheduledWorkout(mView.getCompletedGoals() + 1, mView.getCountGoals()));
        } else {
            mView.navigateToCompleteIntroWorkout();
        }
        // Posted on both branches.
        EventBus.getDefault().postSticky(new OnOpenCongratsScreen(this));
    }

    @Override
    public void closeDailyGoal(DailyGoal goal) {
        String formatTitle;
        // Only the two workout goals record completion; any other closed goal does nothing here.
        formatTitle = goal.getFormatTitle().trim();
        switch (formatTitle) {
            case "Complete intro workout":
                changePreferenceValue();
                break;

            case "Complete your workout":
                changePreferenceValue();
                break;
        }
    }

    @Override
    public void closeDailyGoalInCongratsScreen(Calendar calendar, CongratsActivity.Result result) {
        mView.closeDailyGoalInCongratsScreen(calendar, result);
    }

    @Override
    public List<String> getWorkoutGoalNames() {
        List<String> goalNames = new ArrayList<>();
        goalNames.add("Complete your workout");
        goalNames.add("Complete intro workout");
        return goalNames;
    }

    @Override
    public String getScheduleGoalName() {
        // Must equal the "Schedule your workouts" case in onDailyGoalClick.
        return "Schedule your workouts";
    }

    @Override
    public void unselectedRateWorkout() {
        // Clears only the redirect flag; mRatePosition keeps its value, which is harmless because
        // onResume needs the flag too.
        mIsRateWorkoutRedirect = false;
    }

    private void changePreferenceValue() {
        // Preferences are updated synchronously while setCompletedToday runs on the executor, so
        // mIsCompletedWorkout can be true before that repository write finishes.
        mSharedPreferences.completedDailyWorkout(mProgramId);
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                mProgramRepository.setCompletedToday();
            }
        });
        mIsCompletedWorkout = true;
    }

    @Override
    public void onResume() {
        // Refreshes the avatar on each resume: a null path shows a gender placeholder, with
        // nothing set for other genders, and a non-null path is wrapped in a File.
        User user = mUserRepository.getUser();
        Gender gender = mUserRepository.getTutorialAnswersForUser().getGender();
        if (user.getAvatarPhotoPath() == null) {
            if (gender == Gender.MALE) {
                mView.setMalePlaceholder();
            } else if (gender == Gender.FEMALE) {
                mView.setFemalePlaceholder();
            }

        } else {
            File file = new File(user.getAvatarPhotoPath());
            mView.setProfilePicture(file);
        }
        // Replays the deferred rate click once the workout is completed, then clears the redirect
        // so it fires only once.
        if (mIsCompletedWorkout && mIsRateWorkoutRedirect) {
            mView.onDailyGoalClick(mRatePosition);
            mIsRateWorkoutRedirect = false;
            mRatePosition = -1;
        }
    }

    @Override
    public void onActiveProgramReceived(Program program) {
    }

    @Override
    public void onActiveProgramReceivedFailure(String error) {
        mView.showError(error);
    }
}
