/*
 * Presenter for the workouts screen. It loads programs from the repository, adds placeholder
 * programs for any missing categories, and splits them into three groups: view-pager programs,
 * three fixed fast-workout slots and body-part programs. For each pager program it builds a page
 * fragment keyed by pager position and wraps each page in a reusable container fragment. It binds
 * recycler rows by fixed positions and runs daily-goal changes on the executor, re-reading the
 * active program afterwards. A single shared instance keeps all of this state, so `getPrograms` or
 * `onProgramsSuccessfullyLoaded` must run before the binding methods or `updateFragments` are
 * used.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.interactors.CloseDailyGoalInteractor;
import com.obriria.getfit.domain.interactors.GetProgramByIdInteractor;
import com.obriria.getfit.domain.interactors.GetProgramsInteractor;
import com.obriria.getfit.domain.interactors.GetTotalProgressInteractor;
import com.obriria.getfit.domain.interactors.GetWorkoutDataForProgramsInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.interactors.impl.GetProgramByIdInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetTotalProgressInteractorImpl;
import com.obriria.getfit.domain.interactors.impl.GetWorkoutDataForProgramsInteractorImpl;
import com.obriria.getfit.domain.model.CardData;
import com.obriria.getfit.domain.model.DailyGoal;
import com.obriria.getfit.domain.model.Day;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model.TotalProgress;
import com.obriria.getfit.domain.model.User;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.domain.repository.ActivityHistoryRepository;
import com.obriria.getfit.domain.repository.ProgramRepository;
import com.obriria.getfit.domain.repository.TotalProgressRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.domain.repository.WorkoutDataRepository;
import com.obriria.getfit.event.FinishActiveProgramEvent;
import com.obriria.getfit.event.OnRecreateProgram;
import com.obriria.getfit.event.OnRestartProgramEvent;
import com.obriria.getfit.presentation.animation.ViewPagerAnimator;
import com.obriria.getfit.presentation.converters.ProgramModelConverter;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.model.InactiveFragmentBundle;
import com.obriria.getfit.presentation.model.UnfinishedFragmentBundle;
import com.obriria.getfit.presentation.presenters.AbstractPresenter;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutViewPagerPresenter;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.presenters.CardConfigurator;
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity;
import com.obriria.getfit.presentation.ui.adapters.ProgramsViewPagerAdapter;
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.fragments.ContainerWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.fragments.InactiveWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.fragments.NotificationManager;
import com.obriria.getfit.presentation.ui.fragments.UnfinishedWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.listeners.ProgramRestartListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardTitle;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.TotalProgressRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.WorkoutDataRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.getfit.utils.ActiveWorkoutsUtils;
import com.obriria.getfit.utils.DaysUtils;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.getfit.utils.TimeUtils;
import com.obriria.getfit.utils.WorkoutUtil;
import com.obriria.getfit.utils.enums.WorkoutGenderType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves both as presenter and as the callback target for every interactor it starts.
 * Callback results land in the cached fields that the binding methods read later.
 */
public class ActiveWorkoutsPresenterImpl extends AbstractPresenter implements ActiveWorkoutsPresenter,
        GetProgramsInteractor.Callback,
        ActiveWorkoutViewPagerFragment.DailyGoalsClickListener,
        CloseDailyGoalInteractor.Callback,
        GetTotalProgressInteractor.Callback,
        GetWorkoutDataForProgramsInteractor.Callback {

    /**
     * View type codes returned by `getItemViewType` for the recycler rows. `PROGRESS` covers four
     * rows, and `BOTTOM` covers every position not matched earlier.
     */
    private static final int VIEW_PAGER = 0;
    private static final int CATEGORY_NAME = 1;
    private static final int CARD = 2;
    private static final int PROGRESS = 3;
    private static final int BODY_PART = 4;
    private static final int BOTTOM = 5;

    /**
     * May be null after `unregister`. Every use in this class checks for null first, so callbacks
     * that arrive while no view is attached are dropped.
     */
    private View mView;
    /**
     * Set through `setActiveView` and cleared by `unregister`. `onOpenCongratsScreenEvent` is
     * ignored while it is null.
     */
    private ActiveWorkoutViewPagerPresenter.View mActiveView;
    private UserRepository mUserRepository;
    private ProgramRepository mProgramRepository;
    private TotalProgressRepository mTotalProgressRepository;
    private WorkoutDataRepository mWorkoutDataRepository;
    /**
     * Must be set through `setSwipableViewPagerListener` before any card listener's `onSelected`
     * fires, because that method calls it without a check.
     */
    private ProgramsViewPagerAdapter.Listener mViewPagerSwipeListener;

    /**
     * Holds only `PROGRAM` and `PERSONAL` programs. Its size is the pager page count, and its
     * order decides which container index each program gets.
     */
    private ArrayList<Program> mDomainPrograms;
    /**
     * Always exactly three slots after a load: index 0 is "Workout of the Day", index 1 is "HIIT"
     * and index 2 is "7 Minute". A slot stays null when no program has that title. Recycler
     * position p maps to slot p - 2.
     */
    private List<Program> mDomainFastWorkouts;
    private List<Program> mBodyPartsPrograms;
    private TotalProgress mTotalProgress;
    /**
     * Per-program calories and seconds delivered by `onWorkoutDataReceived`. Entries are matched
     * to programs by program id.
     */
    private List<CardData> mCardData;
    /**
     * The cached active program. It is replaced by a load that contains an ACTIVE program, or by
     * `syncActiveProgram` when the repository returns one. It is never cleared back to null.
     */
    private Program mActiveProgram;
    private ViewPagerAnimator animator;
    /**
     * Id of the ACTIVE program seen in the previous `updateFragments` pass. The next pass moves
     * that program to the front of the sorted list before building pages.
     */
    private String firstProgramId;

    private ProgramRestartListener programRestartListener;
    private static ActiveWorkoutsPresenterImpl mInstance;

    /**
     * Pager position to page fragment. Key 0 is taken by the active program's page whenever one
     * exists.
     */
    private Map<Integer, Fragment> mFragments = new HashMap<>();
    /**
     * Containers are created once per pager index and kept across updates. Only their child
     * fragment is swapped.
     */
    private Map<Integer, ContainerWorkoutViewPagerFragment> mFragmentsContainers = new HashMap<>();

    /**
     * Private so that construction goes only through `getInstance`.
     */
    private ActiveWorkoutsPresenterImpl(Executor executor,
                                        MainThread mainThread,
                                        View activeWorkoutsView,
                                        UserRepository userRepository,
                                        ProgramRepository programRepository,
                                        TotalProgressRepository totalProgressRepository,
                                        WorkoutDataRepository workoutDataRepository) {
        super(executor, mainThread);
        this.mView = activeWorkoutsView;
        this.mUserRepository = userRepository;
        this.mProgramRepository = programRepository;
        this.mTotalProgressRepository = totalProgressRepository;
        this.mWorkoutDataRepository = workoutDataRepository;
    }

    /**
     * The first call builds the instance with the default executor, main thread and fresh
     * repositories, and these stay fixed for the instance's lifetime. Later calls only replace the
     * view, and only when the argument is non-null, so passing null keeps whatever view is
     * attached.
     */
    public static ActiveWorkoutsPresenter getInstance(View view) {
        if (mInstance == null) {
            mInstance = new ActiveWorkoutsPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.Companion.getInstance(),
                    view, new UserRepositoryImpl(),
                    new ProgramRepositoryImpl(),
                    new TotalProgressRepositoryImpl(),
                    new WorkoutDataRepositoryImpl());
        }
        if (view != null) {
            mInstance.mView = view;
        }
        return mInstance;
    }

    /**
     * Detaches both views but keeps the instance and its loaded data, so the next `getInstance`
     * call reuses them.
     */
    public static void unregister() {
        if (mInstance != null) {
            mInstance.mView = null;
            mInstance.mActiveView = null;
        }
    }

    /**
     * EventBus delivers this only between `onResume` and `onPause`, since that is when the
     * instance is registered.
     */
    @Subscribe
    public void restartProgram(OnRestartProgramEvent event) {
        if (programRestartListener != null) {
            programRestartListener.onRestart(null);
        }
    }

    /**
     * Shows the once-per-day start notification, then writes an activity history entry. `PERSONAL`
     * cards use the user's goal identifier in the text, and every other card uses the program
     * title.
     */
    private void addActivityHistory(Context context, ActiveWorkoutFragmentBundle data) {
        Application mApplication = (Application) context.getApplicationContext();
        ActivityHistoryRepository activityHistoryRepository = new ActivityHistoryRepositoryImpl(mApplication);
        UserRepository userRepository = new UserRepositoryImpl();
        showStartNotification(context, data);
        activityHistoryRepository.addDefaultValue(data.getWorkoutGenderType() == WorkoutGenderType.PERSONAL ?
                        context.getString(R.string.start_goal_workout_program,
                        userRepository.getUser().getTutorialAnswers().getGoalType().getPresentationIdentifier()) :
                        context.getString(R.string.started_program_name, data.getProgramTitle()),
                new ArrayList<>());
    }

    private void showStartNotification(Context context, ActiveWorkoutFragmentBundle data) {
        // The context must be a `BaseFullscreenActivity`; any other context fails this cast.
        SharedPreferencesManager mSharedPreferencesUtils = ((BaseFullscreenActivity) context).getSharedPreferencesUtils();
        Calendar lastShowCalendar = Calendar.getInstance();
        lastShowCalendar.setTimeInMillis(mSharedPreferencesUtils.
                getLastShowingProgram(data.getProgramId()));
        // `equalsDate` compares the stored last-shown time with now. The timestamp is refreshed
        // and the notification shown only when they differ, which limits it to at most one per
        // program per calendar day.
        if (!PrimitiveUtilsKt.equalsDate(Calendar.getInstance(), lastShowCalendar)) {
            mSharedPreferencesUtils.firstShowProgramToday(data.getProgramId());
            NotificationManager.showCheckYourGoalsNotification(context, data.getDayNumber());
        }
    }

    /**
     * With the three fixed fast slots, position 1 gets the fast-workouts title and position 2 + 3
     * = 5 gets the isolation title. Every other position it is called with (position 7 in
     * `getItemViewType`'s layout) gets the total-progress title.
     */
    @Override
    public void bindCategoryNameView(CategoryView viewHolder, int position) {
        if (position == 1) {
            viewHolder.setFastWorkoutsTitle();
        } else if (position == 2 + mDomainFastWorkouts.size()) {
            viewHolder.setIsolationWorkoutsTitle();
        } else {
            viewHolder.setTotalProgressTitle();
        }
    }

    @Override
    public void bindFastWorkoutViewAtPosition(FastWorkoutView fastWorkoutView, int position) {
        // Recycler positions 2 to 4 map to slots 0 to 2.
        Program program = mDomainFastWorkouts.get(position - 2);
        Gender gender = mUserRepository.getTutorialAnswersForUser().getGender();
        // The title decides which texts and images are set. Unknown titles bind nothing, and any
        // gender other than `MALE` gets the female images.
        switch (program.getTitle()) {
            case "Workout of the Day":
                fastWorkoutView.setWorkoutOfTheDayTitle();
                fastWorkoutView.setWorkoutOfTheDaySubtitle();
                fastWorkoutView.setWorkoutOfTheDayImage();
                break;
            case "HIIT":
                fastWorkoutView.setHIITTitle();
                fastWorkoutView.setHIITSubtitle();
                if (gender == Gender.MALE) fastWorkoutView.setHiitImageMale();
                else fastWorkoutView.setHiitImageFemale();
                break;
            case "7 Minute":
                fastWorkoutView.setSevenMinutesTitle();
                fastWorkoutView.setSevenMinutesSubtitle();
                if (gender == Gender.MALE) fastWorkoutView.setSevenMinutesImageMale();
                else fastWorkoutView.setSevenMinutesImageFemale();
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment bindBodyPartWorkoutsByPosition(int position, BodyPartsViewPagerCreator bodyPartsViewPagerCreator) {
        // The position indexes `mBodyPartsPrograms` directly, with no offset. The day count,
        // title, user gender and program id are passed to the creator.
        Program mBodyPartProgram = mBodyPartsPrograms.get(position);
        int mDays = mBodyPartProgram.getDays().size();
        String bodyPartName = mBodyPartProgram.getTitle();
        return bodyPartsViewPagerCreator.createBodyPartItem(mDays, bodyPartName, mUserRepository.getTutorialAnswersForUser().getGender(), mBodyPartProgram.getId());
    }

    @Override
    public void getTotalProgress() {
        // The result arrives in `onTotalProgressReceived`, which stores it for
        // `bindProgressViewAtPosition`.
        new GetTotalProgressInteractorImpl(mTotalProgressRepository, this).execute();
    }

    /**
     * In the background, requests fresh workout data for every pager program and then looks up the
     * active program's entry in `mCardData` as it stands at that moment. On finish, it pushes
     * calories and seconds into the page at key 0 if that page is an active-workout fragment.
     * `onLoaded` runs whether or not a match was found.
     */
    @Override
    public void viewPageDataChanged(Runnable onLoaded) {
        // Carries the match found in the background runnable over to the finish runnable.
        AtomicReference<CardData> data = new AtomicReference<>();
        runAsync(() -> {
                    // The `ids` and `dates` lists are parallel: index i of each belongs to the
                    // same program.
                    List<String> ids = new ArrayList<>();
                    List<Long> dates = new ArrayList<>();
                    for (Program item : mDomainPrograms) {
                        ids.add(item.getId());
                        dates.add(item.getDateRestart());
                    }
                    new GetWorkoutDataForProgramsInteractorImpl(mWorkoutDataRepository, this, ids, dates).execute();
                    Program activeProgram = mProgramRepository.getActiveProgram();
                    if (activeProgram != null) {
                        if (mCardData != null && !mCardData.isEmpty()) {
                            for (CardData cardItem : mCardData) {
                                if (activeProgram.getId().equals(cardItem.getProgramId())) {
                                    data.set(cardItem);
                                    // Returns from the lambda only, ending the search at the first
                                    // card whose program id matches.
                                    return;
                                }
                            }
                        }
                    }
        }, () -> {
                    if (data.get() != null) {
                        // Key 0 is where `updateFragments` puts the active program's page.
                        Fragment fragment = mFragments.get(0);
                        if (fragment instanceof ActiveWorkoutViewPagerFragment) {
                            ActiveWorkoutViewPagerFragment fragmentPager = (ActiveWorkoutViewPagerFragment) fragment;
                            fragmentPager.setCalories(data.get().getCalories());
                            fragmentPager.setMinutes(data.get().getSeconds());
                        }
                    }
                    onLoaded.run();
        });
    }

    @Override
    public void setSwipableViewPagerListener(ProgramsViewPagerAdapter.Listener listener) {
        this.mViewPagerSwipeListener = listener;
    }

    @Override
    public Map<Integer, Fragment> getFragments() {
        // Returns the live map, so callers see, and can change, the same map this presenter fills.
        return mFragments;
    }

    @Override
    public Map<Integer, ContainerWorkoutViewPagerFragment> getFragmentsContainers() {
        return mFragmentsContainers;
    }

    /**
     * The one-element array lets the anonymous callback pass its value out. The method returns
     * whatever the callback stored by the time `execute` returns, and null on failure or if the
     * callback has not run by then.
     */
    @Override
    public ProgramType getProgramType(String programId) {
        final ProgramType[] type = new ProgramType[1];
        GetProgramByIdInteractorImpl getProgramByIdInteractor = new GetProgramByIdInteractorImpl(programId, mProgramRepository,
                new GetProgramByIdInteractor.Callback() {
                    @Override
                    public void onProgramReceived(Program program) {
                        type[0] = program.getProgramType();
                    }

                    @Override
                    public void onProgramReceiveFailure(String errorMessage) {

                    }
                });
        getProgramByIdInteractor.execute();
        return type[0];
    }

    @Override
    public void onResume() {
        // Must be paired with `onPause`; `restartProgram` only receives events while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRestartListener(ProgramRestartListener programRestartListener) {
        this.programRestartListener = programRestartListener;
    }

    /**
     * Asynchronous. `resultDays` is called only if the repository has an active program, otherwise
     * it is never called.
     */
    @Override
    public void getCompletedFreeDays(ResultDays resultDays) {
        getActiveProgram(program -> {
            resultDays.completed(program.getCompletedFreeDays());
        });
    }

    @Override
    public void syncActiveProgram() {
        // When the repository has no active program, the callback is skipped and the old cached
        // value stays.
        getActiveProgram((activeProgram) -> this.mActiveProgram = activeProgram);
    }

    @Override
    public void onOpenCongratsScreenEvent() {
        if (mActiveView != null) {
            mActiveView.onOpenCongratsScreen();
        }
    }

    @Override
    public void getActiveProgram(Result callback) {
        // The repository read happens in `run`. `onFinished` calls the callback only for a
        // non-null result.
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            Program result = null;
            @Override
            public void run() {
                result = mProgramRepository.getActiveProgram();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (result != null) {
                    callback.completed(result);
                }
            }
        });
    }

    @Override
    public Program getActiveProgram() {
        // Returns the cached value from the last load or sync, which can lag behind the repository
        // until `syncActiveProgram` completes.
        return mActiveProgram;
    }

    @Override
    public void completedWorkoutFreeDay(Calendar today) {
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                // Day -1 matches the free-day number used in `updateFragments`. Goal position 1
                // is, in the free-day list built by `getFreeDayDailyGoals`,
                // `complete_workout_of_the_day`.
                mProgramRepository.closeDailyGoalForActiveProgram(-1, 1, today, null);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Refreshes the cached active program after the repository change.
                syncActiveProgram();
            }
        });
    }

    /**
     * Scans training days in order and skips any that `isPastDay` flags. At the first remaining
     * day that has a `complete_workout` or `complete_intro_workout` goal, it returns that day's
     * index + 1 if the goal is COMPLETED, or the index otherwise. For example, if that day is
     * index 1, the result is 2 when the goal is completed and 1 when it is open. Days without such
     * a goal are passed over, and 0 is returned if nothing matches. `getDays()` needs at least as
     * many entries as `getTrainingDays()`.
     */
    @Override
    public int getLastCompletedDayNumber(Program program){
        int lastCompletedDay = 0;
        for (int position = 0; position < program.getTrainingDays().size(); position++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(program.getTrainingDays().get(position));
            if (!PrimitiveUtilsKt.isPastDay(calendar, Calendar.getInstance())) {
                for (int j = 0; j < program.getDays().get(position).getDailyGoals().size(); j++) {
                    DailyGoal dailyGoal = program.getDays().get(position).getDailyGoals().get(j);
                    switch (dailyGoal.getTitle()) {
                        case "complete_workout":
                        case "complete_intro_workout":
                            if (!PrimitiveUtilsKt.isPastDay(calendar, Calendar.getInstance())) {
                                lastCompletedDay = dailyGoal.getStatus() == DailyGoal.Status.COMPLETED ? position + 1 : position;
                                return lastCompletedDay;
                            }
                            break;
                    }
                }
            }
        }
        return lastCompletedDay;
    }

    /**
     * Finds the first training day whose date `equalsDate` matches now. The result is whether that
     * day's first workout goal is COMPLETED. A matching day without a workout goal lets the scan
     * continue, and false is returned when nothing matches.
     */
    @Override
    public boolean isTodayCompletedTrainingDay(Program program) {
        boolean isCompleted = false;
        for (int i = 0; i < program.getTrainingDays().size(); i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(program.getTrainingDays().get(i));
            if (PrimitiveUtilsKt.equalsDate(calendar, Calendar.getInstance())) {
                for (int j = 0; j < program.getDays().get(i).getDailyGoals().size(); j++) {
                    DailyGoal dailyGoal = program.getDays().get(i).getDailyGoals().get(j);
                    switch (dailyGoal.getTitle()) {
                        case "complete_intro_workout":
                        case "complete_workout":
                            isCompleted = dailyGoal.getStatus() == DailyGoal.Status.COMPLETED;
                            return isCompleted;
                    }
                }
            }
        }
        return isCompleted;
    }

    @Override
    public boolean isCompletedProfile() {
        User mUser = mUserRepository.getUser();
        // Both the name and the avatar path must be non-null and non-empty.
        return (mUser.getName() != null && !mUser.getName().equals("")) &&
                (mUser.getAvatarPhotoPath() != null && !mUser.getAvatarPhotoPath().equals(""));
    }

    @Override
    public boolean isCompletedSchedule(Program program) {
        // A schedule counts as set once at least one training day is stored.
        List<Long> trainingDays = program.getTrainingDays();
        return (trainingDays != null && !trainingDays.isEmpty());
    }

    @Override
    public Program getProgram(String programId) {
        // Searches only the pager programs, so ids of fast-workout or body-part programs give
        // null.
        for (Program item : mDomainPrograms) {
            if (item.getId().equals(programId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCompletedProgramDays(String programId) {
        // Synchronous repository read on the caller's thread.
        TotalProgress totalProgress = mTotalProgressRepository.get(programId);
        return totalProgress.getProgramDays();
    }

    /**
     * The `runnable` runs in the interactor's `run`. `onFinish` runs in `onFinished`, after the
     * base class's own handling.
     */
    @Override
    public void runAsync(final Runnable runnable, final Runnable onFinish) {
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                runnable.run();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                onFinish.run();
            }
        });
    }

    /**
     * These offsets assume three fast slots, so positions 8 to 11 map to active days, workouts,
     * minutes and calories. `mTotalProgress` must already have arrived through
     * `onTotalProgressReceived`. Minutes are rounded from the stored seconds by `TimeUtils`.
     */
    @Override
    public void bindProgressViewAtPosition(ProgressView viewHolder, int position) {
        if (position == mDomainFastWorkouts.size() + 5) {
            viewHolder.createDaysActive(mTotalProgress.getActiveDays());
        } else if (position == mDomainFastWorkouts.size() + 6) {
            viewHolder.createWorkouts(mTotalProgress.getWorkouts());
        } else if (position == mDomainFastWorkouts.size() + 7) {
            int minutes = TimeUtils.roundSecToNearestMin(mTotalProgress.getSeconds());
            viewHolder.createMinutes(minutes);
        } else if (position == mDomainFastWorkouts.size() + 8) {
            viewHolder.createCalories(mTotalProgress.getCalories());
        }
    }

    @Override
    public int getAllItemCount() {
        // Always 13 rows: 0 pager, 1 title, 2–4 fast cards, 5 title, 6 body parts, 7 title, 8–11
        // progress and 12 bottom.
        return mDomainFastWorkouts.size() + 10;
    }

    @Override
    public void onContinueClick(String programId) {
        // Only marks the program active in the background. No completion step is defined here, so
        // any screen refresh must come from elsewhere.
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                mProgramRepository.setActiveProgram(programId);
            }
        });
    }

    @Override
    public boolean isPreview() {
        return mProgramRepository.isPreviewProgram();
    }

    @Override
    public boolean isPreview(String id) {
        return mProgramRepository.isPreviewProgram(id);
    }

    @Override
    public void clearFragmentList() {
        // Clears only the page map. Containers stay and are relinked on the next
        // `updateFragments`.
        mFragments.clear();
    }

    @Override
    public void setAnimator(ViewPagerAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void dataUpdated(List<Program> items) {
        // Re-splits the given list as is, without adding placeholders and without requesting
        // workout data or progress.
        onProgramsSuccessfullyLoaded(items);
    }

    @Override
    public void onFastWorkoutItemClick(int position) {
        // Position p maps to slot p - 2. The analytic event is sent before navigating to the
        // workout of the program's first day.
        Program program = mDomainFastWorkouts.get(position - 2);

        sendEvent(program.getTitle());

        Day day = program.getDays().get(0);
        Workout workout = day.getWorkout();

        if (mView != null) {
            mView.navigateToWorkoutDayScreen(program.getId(), workout.getId());
        }
    }

    @Override
    public Fragment requestViewPagerItemByPosition(int pos) {
        // Returns the container, not the page itself, and null for a position no update has built.
        return mFragmentsContainers.get(pos);
    }

    @Override
    public int viewPagerCount() {
        return mDomainPrograms.size();
    }

    @Override
    public Gender getGender() {
        return mUserRepository.getTutorialAnswersForUser().getGender();
    }

    @Override
    public void onPageSelected(int position) {
        // The size check guards against positions beyond the map. Only pages that implement
        // `CardTextAnimator` animate.
        if (mFragments.size() > position) {
            Fragment fragment = mFragments.get(position);
            if (fragment instanceof CardConfigurator.CardTextAnimator) {
                ((CardConfigurator.CardTextAnimator) fragment).runAnimation();
            }
        }
    }

    @Override
    public void onCreateView() {
        // Loads synchronously first. Building the fragments is then deferred through
        // `WorkoutUtil.post` with zero delay instead of running inline.
        getPrograms();
        WorkoutUtil.post(0L, this::updateFragments);
    }

    @Override
    public void getPrograms() {
        List<Program> items = mProgramRepository.getAll();
        // Placeholders are added before the ids are collected, so placeholder programs are
        // included in the workout-data request.
        setDefaultsProgramsIfEmpty(items);

        List<String> ids = new ArrayList<>();
        List<Long> dates = new ArrayList<>();

        for (Program item : items) {
            ids.add(item.getId());
            dates.add(item.getDateRestart());
        }

        new GetWorkoutDataForProgramsInteractorImpl(mWorkoutDataRepository, this, ids, dates).execute();
        new GetTotalProgressInteractorImpl(mTotalProgressRepository, this).execute();
        // Splitting runs right after both requests are started and does not wait for their
        // callbacks.
        onProgramsSuccessfullyLoaded(items);
    }

    /**
     * Appends placeholder programs to `items` in place, so the list must be mutable. For example,
     * a FEMALE user whose only program is Bikini-Ready gets placeholders for personal,
     * post-pregnancy, hourglass and workout of the day, plus the whole fitness batch.
     */
    private void setDefaultsProgramsIfEmpty(List<Program> items) {
        boolean womanBikiniProg = false, womanPostProg = false,
                womanHourProg = false, manFatDestroyerProg = false, manStrengthProg = false,
                isPersonalProgram = false, workoutOfDay = false, fastWorkouts = false;
        Gender gender = getGender();
        for (Program item : items) {
            if (item.getProgramType() == ProgramType.WORKOUT_OF_THE_DAY) {
                workoutOfDay = true;
            }

            // One FAST_WORKOUT or BODY_PART program is enough to suppress the whole fitness
            // placeholder batch; only fast workouts missing by title are then added.
            if (item.getProgramType() == ProgramType.FAST_WORKOUT ||
                    item.getProgramType() == ProgramType.BODY_PART) {
                fastWorkouts = true;
            }

            // Category flags come from exact titles through `getWorkoutProgramType`.
            switch (getWorkoutProgramType(item)) {
                case MAN_FAT_DESTROYER:
                    manFatDestroyerProg = true;
                    break;
                case MAN_POWER_AND_STRENGTH:
                    manStrengthProg = true;
                    break;
                case WOMAN_BIKINI_READY:
                    womanBikiniProg = true;
                    break;
                case WOMAN_POST_PREGNANCY:
                    womanPostProg = true;
                    break;
                case WOMAN_HOURGLASS_FIGURE:
                    womanHourProg = true;
                    break;
                // Every unnamed title maps to `PERSONAL`, so the type check stops fast or
                // body-part programs from counting as a personal program.
                case PERSONAL:
                    if (item.getProgramType() == ProgramType.PERSONAL)
                        isPersonalProgram = true;
                    break;
            }
        }

        if (!isPersonalProgram) {
            items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.PERSONAL));
        }

        // Any gender other than `FEMALE` gets the two male placeholders.
        if (gender == Gender.FEMALE) {
            if (!womanBikiniProg) {
                items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.WOMAN_BIKINI_READY));
            }
            if (!womanPostProg) {
                items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.WOMAN_POST_PREGNANCY));
            }
            if (!womanHourProg) {
                items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.WOMAN_HOURGLASS_FIGURE));
            }
        } else {
            if (!manStrengthProg) {
                items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.MAN_POWER_AND_STRENGTH));
            }
            if (!manFatDestroyerProg) {
                items.add(mProgramRepository.getCardProgramPlaceholder(WorkoutGenderType.MAN_FAT_DESTROYER));
            }
        }

        if (!workoutOfDay) {
            items.add(mProgramRepository.getWorkoutOfTheDayPlaceholder());
        }

        if (!fastWorkouts) {
            items.addAll(mProgramRepository.getFitnessProgramsPlaceholder(gender));
        } else {
            // Only `FAST_WORKOUT` placeholders whose title is missing are added. Body-part
            // placeholders are not added in this branch.
            for (Program placeholder : mProgramRepository.getFitnessProgramsPlaceholder(gender)) {
                if (placeholder.getProgramType() == ProgramType.FAST_WORKOUT
                        && !containsTitle(items, placeholder.getTitle())) {
                    items.add(placeholder);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive title match. A null title never matches.
     */
    private boolean containsTitle(List<Program> items, String title) {
        for (Program item : items) {
            if (title != null && title.equals(item.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getFastWorkoutsCount() {
        return mDomainFastWorkouts.size();
    }

    @Override
    public void onProgramsSuccessfullyLoaded(List<Program> items) {
        // All three groups are rebuilt from scratch on each call.
        mDomainPrograms = new ArrayList<>();
        mDomainFastWorkouts = new ArrayList<>(3);
        // Three null slots are pre-filled so that `set(index)` works and the list size stays at
        // three even when a title is missing.
        mDomainFastWorkouts.add(null);
        mDomainFastWorkouts.add(null);
        mDomainFastWorkouts.add(null);
        mBodyPartsPrograms = new ArrayList<>();

        for (Program program : items) {
            if (program.getProgramType() == ProgramType.PROGRAM || program.getProgramType() == ProgramType.PERSONAL) {
                mDomainPrograms.add(program);
                // Later ACTIVE programs overwrite earlier ones, and a load with no ACTIVE program
                // leaves the old cached one in place.
                if (program.getProgramStatus() == ProgramStatus.ACTIVE) {
                    mActiveProgram = program;
                }
            } else if (program.getProgramType() == ProgramType.FAST_WORKOUT ||
                    program.getProgramType() == ProgramType.WORKOUT_OF_THE_DAY) {
                // Exact title match. Other titles are dropped, and a repeated title replaces the
                // earlier program in its slot.
                switch (program.getTitle()) {
                    case "Workout of the Day":
                        mDomainFastWorkouts.set(0, program);
                        break;
                    case "HIIT":
                        mDomainFastWorkouts.set(1, program);
                        break;
                    case "7 Minute":
                        mDomainFastWorkouts.set(2, program);
                        break;
                }
            } else if (program.getProgramType() == ProgramType.BODY_PART) {
                mBodyPartsPrograms.add(program);
            }
        }
    }

    @Override
    public void initView() {
        if (mView != null) {
            mView.initRecycler();
        }
    }

    /**
     * Builds one page per sorted pager program. The active page goes to key 0. NEW and CONTINUE
     * pages take consecutive keys starting at 1 when an unfinished active program exists, or at 0
     * otherwise. Containers are linked afterwards, and events are posted for programs that have
     * reached their end.
     */
    @Override
    public void updateFragments() {
        AtomicInteger swipableIndex = new AtomicInteger(getStartProgramPosition());
        List<Program> programs = sortedDomainPrograms(mDomainPrograms);
        // Uses the id from the previous pass, because this pass sets `firstProgramId` only later
        // in the loop.
        setSecondProgram(firstProgramId, programs);
        Program activeProgram = mProgramRepository.getActiveProgram();
        List<String> doneProgramsId = new ArrayList<>();
        for (Program program : programs) {
            WorkoutGenderType workoutGenderType = getWorkoutProgramType(program);
            CardData mCardData = getCardData(this.mCardData, program);
            List<Long> trainingDays = program.getTrainingDays();
            int dayNumber = 0;
            if (program.getTrainingDays() != null && !program.getTrainingDays().isEmpty()) {
                dayNumber = DaysUtils.getTrainingDayNumber(trainingDays);
                // -2 from `getTrainingDayNumber` is treated as the end of the program. An ACTIVE
                // or CONTINUE program there is set to NEW on this object, recorded for the events,
                // and shown from day 0.
                if (dayNumber == -2 && (program.getProgramStatus() == ProgramStatus.ACTIVE
                        || program.getProgramStatus() == ProgramStatus.CONTINUE)) {
                    program.setProgramStatus(ProgramStatus.NEW);
                    doneProgramsId.add(program.getId());
                    dayNumber = 0;
                }
            }

            // Any negative day number gets the free-day goals. Other values index `getDays()`
            // directly.
            ArrayList<com.obriria.getfit.presentation.model.DailyGoal> todayDailyGoals = dayNumber < 0 ? getDailyGoals(getFreeDayDailyGoals()) : getDailyGoals(program.getDays().get(dayNumber).getDailyGoals());
            String name = program.getProgramType() == ProgramType.PERSONAL ? mUserRepository.getTutorialAnswersForUser().getGoalType().getPresentationIdentifier() : program.getProgramType() == ProgramType.PROGRAM ? program.getTitle() : "";
            // dayNumber 0 gives "Intro Day" (also the case with no training days) and -1 gives
            // "Free Day". For example, dayNumber 3 gives "Day 4".
            String dayName = dayNumber == 0 ? "Intro Day" : dayNumber == -1 ? "Free Day" : ("Day " + (dayNumber + 1));
            Calendar now = Calendar.getInstance();
            long currentTime = now.getTimeInMillis();
            int calories = mCardData != null ? mCardData.getCalories() : 0;
            int seconds = mCardData != null ? mCardData.getSeconds() : 0;
            // Shifting now back 2000 ms marks programs restarted within the last two seconds, or
            // later. Restart at T with now at T+1500 gives T-500 < T, so stats are zeroed. Now at
            // T+3000 gives T+1000, so stats are kept.
            currentTime -= 2000;
            if (currentTime < program.getDateRestart()) {
                calories = 0;
                seconds = 0;
            }

            ActiveWorkoutFragmentBundle bundle = new ActiveWorkoutFragmentBundle(
                    workoutGenderType,
                    name,
                    dayName,
                    mUserRepository.getTutorialAnswersForUser().getGender(),
                    mUserRepository.getUser().getAvatarPhotoPath(),
                    calories,
                    seconds,
                    dayNumber,
                    program.getDays().size(),
                    todayDailyGoals,
                    false,
                    program.getId(),
                    program.getDays().get(0).getWorkout().getId()
            );
            // The same just-restarted condition writes activity history, but only when the
            // repository has an active program and a view is attached.
            if (currentTime < program.getDateRestart()) {
                if (activeProgram != null) {
                    if (mView != null) {
                        addActivityHistory(mView.getContext(), bundle);
                    }
                }
            }

            // Statuses other than these three produce no page.
            switch (program.getProgramStatus()) {
                case ACTIVE:
                    firstProgramId = program.getId();
                    UnfinishedFragmentBundle unfinishedFragmentBundle = new UnfinishedFragmentBundle(program.getId(),
                            program.getProgramType(),
                            swipableIndex.get(),
                            mUserRepository.getTutorialAnswersForUser().getGoalType().getPresentationIdentifier());

                    ActiveWorkoutFragmentBundle bundleActive = new ActiveWorkoutFragmentBundle(bundle);
                    bundleActive.setPlaceholder(false);
                    ActiveWorkoutViewPagerFragment activeWorkoutViewPagerFragment = ActiveWorkoutViewPagerFragment.newInstance(bundleActive,
                            unfinishedFragmentBundle);
                    activeWorkoutViewPagerFragment.setDailyGoalsClickListener(this);
                    activeWorkoutViewPagerFragment.setActivePresenter(ActiveWorkoutsPresenterImpl.this);

                    // The active page always uses key 0. The index is not advanced because
                    // `getStartProgramPosition` already reserved that key.
                    mFragments.put(0, activeWorkoutViewPagerFragment);
                    break;
                case NEW:
                    InactiveFragmentBundle inactiveFragmentBundle = new InactiveFragmentBundle(
                            program.getTitle(),
                            program.getDescription(),
                            String.format("Goal test"),
                            swipableIndex.get()
                    );
                    UnfinishedFragmentBundle unfinishedFragmentBundleNew = new UnfinishedFragmentBundle(program.getId(),
                            program.getProgramType(),
                            swipableIndex.get(),
                            mUserRepository.getTutorialAnswersForUser().getGoalType().getPresentationIdentifier());
                    ActiveWorkoutFragmentBundle bundleInactive = new ActiveWorkoutFragmentBundle(bundle);
                    bundleInactive.setPlaceholder(true);
                    InactiveWorkoutViewPagerFragment inactiveWorkoutViewPagerFragment = InactiveWorkoutViewPagerFragment.newInstance(
                            inactiveFragmentBundle, bundleInactive, unfinishedFragmentBundleNew);

                    // The listener captures the index before `getAndIncrement`, so it holds the
                    // same key the page is stored under.
                    inactiveWorkoutViewPagerFragment.setListener(getWorkoutCardListener(inactiveWorkoutViewPagerFragment, swipableIndex.get()));
                    inactiveWorkoutViewPagerFragment.setActivePresenter(ActiveWorkoutsPresenterImpl.this);
                    mFragments.put(swipableIndex.getAndIncrement(), inactiveWorkoutViewPagerFragment);
                    break;

                case CONTINUE:
                    UnfinishedFragmentBundle unfinishedFragmentBundleContinue = new UnfinishedFragmentBundle(program.getId(),
                            program.getProgramType(),
                            swipableIndex.get(),
                            mUserRepository.getTutorialAnswersForUser().getGoalType().getPresentationIdentifier());
                    ActiveWorkoutFragmentBundle bundleContinue = new ActiveWorkoutFragmentBundle(bundle);
                    bundleContinue.setPlaceholder(true);
                    UnfinishedWorkoutViewPagerFragment unfinishedWorkoutViewPagerFragment = UnfinishedWorkoutViewPagerFragment.newInstance(
                            unfinishedFragmentBundleContinue, bundleContinue);
                    unfinishedWorkoutViewPagerFragment.setListener(getWorkoutCardListener(unfinishedWorkoutViewPagerFragment, swipableIndex.get()));
                    unfinishedWorkoutViewPagerFragment.setActivePresenter(ActiveWorkoutsPresenterImpl.this);
                    mFragments.put(swipableIndex.getAndIncrement(), unfinishedWorkoutViewPagerFragment);
                    break;
            }

        }
        // Containers are linked only after all pages are in the map.
        updateContainersFragments();
        if (!doneProgramsId.isEmpty()) {
            EventBus.getDefault().post(new OnRecreateProgram(true));
            // Posted sticky, so EventBus also delivers it to subscribers that register after this
            // point.
            EventBus.getDefault().postSticky(new FinishActiveProgramEvent(doneProgramsId));
        }
    }

    /**
     * Order matters: index 1, `complete_workout_of_the_day`, is the goal position that
     * `completedWorkoutFreeDay` closes.
     */
    private List<DailyGoal> getFreeDayDailyGoals() {
        List<DailyGoal> goals = new ArrayList<>();
        goals.add(new DailyGoal("how_you_feel", DailyGoal.Status.OPEN));
        goals.add(new DailyGoal("complete_workout_of_the_day", DailyGoal.Status.OPEN));
        return goals;
    }

    /**
     * Returns the first entry whose program id matches, and null when the list is null, empty or
     * has no match.
     */
    private CardData getCardData(List<CardData> cardData, Program program) {
        if (cardData != null && !cardData.isEmpty()) {
            for (CardData data : cardData) {
                if (program.getId().equals(data.getProgramId())) {
                    return data;
                }
            }
        }
        return null;
    }

    private WorkoutCardListener getWorkoutCardListener(Fragment fragment, int position) {
        return new WorkoutCardListener() {
            @Override
            public void onSelected(Fragment view, Animator animator) {
                // Touch is turned off before the selection animation is handed to the animator.
                mViewPagerSwipeListener.isEnabledTouch(false);
                ArrayList<Animator> animators = new ArrayList<>();
                // Visits keys 0 to size - 1 and gathers the placeholder animator of each
                // active-workout page, then plays them together with the card's own animator.
                for (int i = 0; i < mFragments.size(); i++) {
                    if (mFragments.get(i) instanceof ActiveWorkoutViewPagerFragment) {
                        ActiveWorkoutViewPagerFragment fragment = (ActiveWorkoutViewPagerFragment) mFragments.get(i);
                        if (fragment != null) {
                            animators.add(fragment.getPlaceholderAnimator());
                        }
                    }
                }
                animators.add(animator);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                ActiveWorkoutsPresenterImpl.this.animator.onSelected(view, animatorSet, position);
            }

            @Override
            public void onClick() {
                // The card fragment must implement `WorkoutCardTitle` to pass this cast.
                String programId = ((WorkoutCardTitle) fragment).getProgramId();
                onContinueClick(programId);
            }
        };
    }

    private ArrayList<com.obriria.getfit.presentation.model.DailyGoal> getDailyGoals(List<DailyGoal> dailyGoals) {
        return ProgramModelConverter.convertDailyGoalsToPresentationModel(dailyGoals);
    }

    /**
     * Creates each container only once and then sets its child to the page at the same key. The
     * child can be null when no page was built for that key.
     */
    private void updateContainersFragments() {
        for (int i = 0; i < mDomainPrograms.size(); i++) {
            if (mFragmentsContainers.get(i) == null) {
                mFragmentsContainers.put(i, new ContainerWorkoutViewPagerFragment());
            }
            mFragmentsContainers.get(i).setChildFragment(mFragments.get(i));
        }
    }

    /**
     * Stops at the first ACTIVE program. It returns 1, reserving key 0, only if that program has
     * not reached day -2.
     */
    private int getStartProgramPosition() {
        boolean find = false;
        for (Program item : mDomainPrograms) {
            if (item.getProgramStatus() == ProgramStatus.ACTIVE) {
                int day = DaysUtils.getTrainingDayNumber(item.getTrainingDays());
                if (day != -2) { // если не конец программы
                    find = true;
                }
                break;
            }
        }
        return find ? 1 : 0;
    }

    /**
     * Status weight (250, 500, 1000) always outweighs the type bonus (1–4). For example, a
     * CONTINUE Power & Strength program scores 503 and a NEW personal one scores 254. Other
     * statuses add 0, and any unnamed title gets the `PERSONAL` bonus.
     */
    private List<Program> sortedDomainPrograms(List<Program> domainPrograms) {
        return ActiveWorkoutsUtils.sortedByDescending(domainPrograms, program -> {
            int weight = 0;
            // добавляем вес в зависимости от статуса
            switch (program.getProgramStatus()) {
                case NEW:
                    weight += 250;
                    break;
                case CONTINUE:
                    weight += 500;
                    break;
                case ACTIVE:
                    weight += 1000;
                    break;
                default:
                    break;
            }
            // добавляем вес в зависимости от типа программы
            switch (getWorkoutProgramType(program)) {
                case MAN_FAT_DESTROYER:
                case WOMAN_BIKINI_READY:
                    weight += 2;
                    break;
                case WOMAN_POST_PREGNANCY:
                    weight++;
                    break;
                case MAN_POWER_AND_STRENGTH:
                case WOMAN_HOURGLASS_FIGURE:
                    weight += 3;
                    break;
                case PERSONAL:
                    weight += 4;
                    break;
            }
            return weight;
        });
    }

    /**
     * Moves the program with the given id to index 0 of `programs`, which must be mutable. It does
     * nothing for a null id or an id not in the list.
     */
    private void setSecondProgram(String firstProgramId, List<Program> programs) {
        if (firstProgramId != null) {
            int index = -1;
            for (int i = 0; i < programs.size(); i++) {
                if (programs.get(i).getId().equals(firstProgramId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                Program program = programs.get(index);
                programs.remove(index);
                programs.add(0, program);
            }
        }
    }

    /**
     * Uses the first ACTIVE program. It falls back to day 0 when today's day number is negative or
     * not below the day count.
     */
    @Override
    public String getWorkoutId() {
        for (Program program : mDomainPrograms) {
            if (program.getProgramStatus() == ProgramStatus.ACTIVE) {
                int todayDesiredDay = DaysUtils.getTrainingDayNumber(program.getTrainingDays());
                Workout workout = (todayDesiredDay >= 0 && todayDesiredDay < program.getDays().size())
                        ? program.getDays().get(todayDesiredDay).getWorkout()
                        : program.getDays().get(0).getWorkout();
                return workout.getId();
            }
        }
        // Null when no pager program is ACTIVE.
        return null;
    }

    @Override
    public int getBodyPartsCount() {
        return mBodyPartsPrograms.size();
    }

    @Override
    public String getProfileImage() {
        return null;
    }

    /**
     * Exact title match. Every other title, fast-workout titles included, maps to `PERSONAL`, so
     * callers check the program type where that matters.
     */
    private WorkoutGenderType getWorkoutProgramType(Program program) {
        switch (program.getTitle()) {
            case "Fat Destroyer Program":
                return WorkoutGenderType.MAN_FAT_DESTROYER;
            case "Power & Strength Program":
                return WorkoutGenderType.MAN_POWER_AND_STRENGTH;
            case "Bikini-Ready Program":
                return WorkoutGenderType.WOMAN_BIKINI_READY;
            case "Post-Pregnancy Program":
                return WorkoutGenderType.WOMAN_POST_PREGNANCY;
            case "Female Hourglass Figure Program":
                return WorkoutGenderType.WOMAN_HOURGLASS_FIGURE;
            default:
                return WorkoutGenderType.PERSONAL;
        }
    }

    @Override
    public void omProgramsLoadingFailure(String errorMessage) {
        // The error is shown only while a view is attached.
        if (mView != null) {
            mView.showError(errorMessage);
        }
    }

    @Override
    public void onDailyGoalClick(int goalPosition, Calendar today) {
        // Needs an active program in the repository, since its training days are read without a
        // null check.
        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                Program activeProgram = mProgramRepository.getActiveProgram();
                // Works on a copy of `today` for the day lookup, leaving the caller's `Calendar`
                // out of it.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(today.getTimeInMillis());
                int day = DaysUtils.getTrainingDayNumber(calendar, activeProgram.getTrainingDays());
                // Closes the goal at `goalPosition` on the day found, then `onFinished` refreshes
                // the cached active program.
                mProgramRepository.closeDailyGoalForActiveProgram(day, goalPosition, today, null);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                syncActiveProgram();
            }
        });
    }

    @Override
    public void onTotalProgressReceived(TotalProgress totalProgress) {
        // Stored for `bindProgressViewAtPosition`.
        mTotalProgress = totalProgress;
    }

    @Override
    public void onTotalProgressReceivedFailure(String error) {
        if (mView != null)
            mView.showError(error);
    }

    @Override
    public void onDailyGoalClosed() {

    }

    @Override
    public void onDailyGoalClosedFailure() {

    }

    @Override
    public void onWorkoutDataReceived(List<CardData> cardData) {
        // Replaces the cache read by `viewPageDataChanged` and `updateFragments`.
        mCardData = cardData;
    }

    @Override
    public void onWorkoutDataReceivedFailure(String errorMessage) {
        if (mView != null)
            mView.showError(errorMessage);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout matching `getAllItemCount`'s 13 rows. Rows 8–11 are `PROGRESS`, matching
        // `bindProgressViewAtPosition`'s offsets with three fast slots.
        if (position == 0) {
            return VIEW_PAGER;
        } else if (position == 1 || position == 5 || position == 7) {
            return CATEGORY_NAME;
        } else if (position == 2 || position == 3 || position == 4) {
            return CARD;
        } else if (position == 6) {
            return BODY_PART;
        } else if (position == 8 || position == 9 || position == 10 || position == 11) {
            return PROGRESS;
        }
        return BOTTOM;
    }

    private void sendEvent(String eventName) {
        // Maps a fast-workout title to its analytic label. Other titles send nothing.
        switch (eventName) {
            case "Workout of the Day":
                if (mView != null) mView.sendEvent("Workout of the day");
                break;
            case "HIIT":
                if (mView != null) mView.sendEvent("hiit");
                break;
            case "7 Minute":
                if (mView != null) mView.sendEvent("7 minute workouts");
                break;
        }
    }

    @Override
    public ActiveWorkoutsPresenterImpl setActiveView(ActiveWorkoutViewPagerPresenter.View activeView) {
        this.mActiveView = activeView;
        // Returns this so calls can be chained.
        return this;
    }

    @Override
    public void updateList() {
        // Reloads and re-splits the programs but does not rebuild the fragments. `dataSetChanged`
        // is posted with zero delay rather than called inline.
        getPrograms();
        WorkoutUtil.post(0L, () -> {
            if (mView != null) {
                mView.dataSetChanged();
            }
        });
    }

    @Override
    public List<String> getWorkoutGoalNames() {
        // Fixed display labels for the two workout goals, in this order.
        List<String> goals = new ArrayList<>();
        goals.add("Complete your workout");
        goals.add("Complete intro workout");
        return goals;
    }

}
