/*
 * Each card builds its own ActiveWorkoutViewPagerPresenterImpl in onCreate from the arguments
 * bundle and also uses the shared ActiveWorkoutsPresenter set from outside. A goal tap passes the
 * goal's title and index to that per-card presenter; the navigateTo methods of its View interface
 * start the goal screens through the host with one request code. The tapped index is kept in
 * mPendingGoal until a result arrives. closeGoal is the only place here that sets a goal checked:
 * it marks the DailyGoal, tells the goal listener, has the presenter store it and redraws the card
 * from mGoals and the bundle. EventBus delivers to the card only between onStart and onStop.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.event.OnCompletedGoal;
import com.obriria.getfit.event.OnCompletedProfile;
import com.obriria.getfit.event.OnOpenCongratsScreen;
import com.obriria.getfit.event.OnScheduleYourWorkouts;
import com.obriria.getfit.event.OnUnselectedRateWorkout;
import com.obriria.getfit.presentation.animation.AnimationFactoryKotlin;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.model.UnfinishedFragmentBundle;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutViewPagerPresenter;
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter;
import com.obriria.getfit.presentation.presenters.CardConfigurator;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutViewPagerPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.ChooseWorkoutIntensityActivity;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;
import com.obriria.getfit.presentation.ui.activities.QuizActivity1;
import com.obriria.getfit.presentation.ui.activities.RateYourWorkoutActivity;
import com.obriria.getfit.presentation.ui.activities.TellUsHowYouFeelActivity;
import com.obriria.getfit.presentation.ui.activities.WorkoutDayActivity;
import com.obriria.getfit.presentation.ui.customviews.DailyGoalCheckBox;
import com.obriria.getfit.presentation.ui.listeners.ActiveWorkoutViewPager;
import com.obriria.getfit.presentation.ui.listeners.ActiveWorkoutViewPagerClickListener;
import com.obriria.getfit.presentation.ui.transforms.CircleTransform;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.ProgramRepositoryImpl;
import com.obriria.getfit.storage.TotalProgressRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.network.manager.NoInternetDialog;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.feeeei.circleseekbar.CircleSeekBar;

/**
 * The active program's card: program and day, today's daily goals with their progress ring,
 * calories and minutes, and the user's photo. A goal tap goes to its screen through the host
 * (MainActivity); the goal is closed when that screen reports back (closeDailyGoal), when the
 * workout's congrats screen asks for it, or on the event that completes it.
 */
public class ActiveWorkoutViewPagerFragment extends Fragment implements CardConfigurator,
        CardConfigurator.CardTextAnimator, ActiveWorkoutViewPagerPresenter.View, ActiveWorkoutViewPager {
    /**
     * Argument keys under which newInstance stores the two parcelable bundles.
     */
    public static final String FRAGMENT_ACTIVE_BUNDLE = "fragment_active_bundle";
    public static final String FRAGMENT_UNFINISHED_BUNDLE = "fragment_unfinished_bundle";
    /**
     * Request code sent with every screen started from a goal.
     */
    private static final int REQUEST_DAILY_GOAL = 1001;
    /**
     * Goal titles that goalPosition compares with each goal's trimmed formatted title using exact,
     * case-sensitive equals; when no goal matches, the close does nothing.
     */
    private static final String COMPLETE_PROFILE_GOAL = "Complete your profile";
    private static final String CHECK_PROGRESS_GOAL = "Check your Progress";
    private static final String WORKOUT_OF_THE_DAY_GOAL = "Complete Workout of the Day";

    private ActiveWorkoutFragmentBundle mBundle;
    private ActiveWorkoutViewPagerPresenter mPresenter;
    private ActiveWorkoutsPresenter mActivePresenter;
    private DailyGoalsClickListener mDailyGoalsClickListener;
    /**
     * Starts empty so a bundle without goals shows no rows, a 0% ring and zero counts.
     */
    private List<DailyGoal> mGoals = new ArrayList<>();
    /** The goal whose screen was opened last; it is closed when that screen reports back. */
    private int mPendingGoal = -1;

    private CircleSeekBar mProgress;
    private ImageView mProfile;
    private TextView mTitle;
    private TextView mDayInfo;
    private LinearLayout mGoalsList;

    /**
     * Called from closeGoal after a goal is marked done, with its index and the calendar day it
     * counts for, and not when the row is tapped.
     */
    public interface DailyGoalsClickListener {
        void onDailyGoalClick(int goalPosition, Calendar today);
    }

    /**
     * Both bundles go into the arguments so they are restored with the fragment; onCreate reads
     * the active one back.
     */
    public static ActiveWorkoutViewPagerFragment newInstance(ActiveWorkoutFragmentBundle active,
                                                             UnfinishedFragmentBundle unfinished) {
        ActiveWorkoutViewPagerFragment fragment = new ActiveWorkoutViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(FRAGMENT_ACTIVE_BUNDLE, active);
        args.putParcelable(FRAGMENT_UNFINISHED_BUNDLE, unfinished);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept for onResume, which registers this card as the shared presenter's active view, and for
     * navigateToCompleteWorkout's program lookup.
     */
    public void setActivePresenter(ActiveWorkoutsPresenter presenter) {
        mActivePresenter = presenter;
        // A card made by another card gets no goal listener of its own: the shared presenter is it.
        if (mDailyGoalsClickListener == null && presenter instanceof DailyGoalsClickListener) {
            // The presenter becomes the listener only if none is set yet; a later
            // setDailyGoalsClickListener call still replaces it.
            mDailyGoalsClickListener = (DailyGoalsClickListener) presenter;
        }
    }

    public void setDailyGoalsClickListener(DailyGoalsClickListener listener) {
        mDailyGoalsClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was made by newInstance with a non-null active bundle, since
        // every later method reads mBundle.
        mBundle = requireArguments().getParcelable(FRAGMENT_ACTIVE_BUNDLE);
        if (mBundle.getDailyGoals() != null) {
            mGoals = mBundle.getDailyGoals();
        }
        mPresenter = new ActiveWorkoutViewPagerPresenterImpl(new ProgramRepositoryImpl(),
                new UserRepositoryImpl(), new TotalProgressRepositoryImpl(), ThreadExecutor.getInstance(),
                new ActivityHistoryRepositoryImpl((Application) requireContext().getApplicationContext()),
                MainThreadImpl.Companion.getInstance(), new SharedPreferencesManager(requireContext()),
                this, mBundle.getProgramId(), mBundle.getWorkoutId());
        // mPresenter is assigned just above, so isCompletedWorkout compares against its workout
        // goal names instead of an empty list when it seeds the completed flag.
        mPresenter.setCompletedWorkout(isCompletedWorkout());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vp_active_workout, container, false);
        mProgress = view.findViewById(R.id.fragment_vp_active_csb_progress);
        mProfile = view.findViewById(R.id.fragment_vp_active_iv_profile);
        mTitle = view.findViewById(R.id.fragment_vp_active_tv_title);
        mDayInfo = view.findViewById(R.id.fragment_vp_active_tv_goals);
        mGoalsList = view.findViewById(R.id.fragment_vp_active_ll_goals);
        // The title is set once; the parts that change are redrawn by updateCard.
        mTitle.setText(mBundle.getProgramTitle());
        mProfile.setOnClickListener(v -> host().navigateToProfile());
        // Built here as well as after every change, because updateCard returns early while there
        // is no view.
        updateCard();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the card is stopped miss it, except the sticky
        // OnUnselectedRateWorkout, which is delivered on register.
        EventBus.getDefault().register(this);
        // The host hands goal results (onActivityResult) to the real card, not to the placeholder
        // shown while a program is being started.
        if (!mBundle.isPlaceholder() && getActivity() instanceof ActiveWorkoutViewPagerClickListener) {
            // Called on every start, so the card started most recently is the last one handed to
            // the host.
            host().setViewPager(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until setActivePresenter is called; the view is registered again on every resume.
        if (mActivePresenter != null) {
            mActivePresenter.setActiveView(this);
        }
        mPresenter.onResume();
        // The ring is animated to the current percentage on each resume.
        runAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so later callbacks find null and skip drawing; updateCard,
        // runAnimation and the profile setters test for it.
        mProgress = null;
        mProfile = null;
        mTitle = null;
        mDayInfo = null;
        mGoalsList = null;
    }

    /**
     * Precondition: attached to an activity that implements ActiveWorkoutViewPagerClickListener;
     * requireActivity throws when the fragment is detached.
     */
    private ActiveWorkoutViewPagerClickListener host() {
        return (ActiveWorkoutViewPagerClickListener) requireActivity();
    }

    private void updateCard() {
        // Guards calls before onCreateView or after onDestroyView; mDayInfo stands for all the
        // views, which are set and cleared together.
        if (mDayInfo == null) {
            return;
        }
        // Example: day title Day 3, 250 calories and 930 seconds show as Day 3 · 250 calories · 15
        // minutes, since seconds are divided by 60 and rounded down.
        mDayInfo.setText(mBundle.getDayTitle() + " \u00b7 " + mBundle.getCaloriesBurned() + " "
                + getString(R.string.calories_) + " \u00b7 " + mBundle.getTimeElapsed() / 60 + " "
                + getString(R.string.minutes_));
        // Set directly, without animation; runAnimation animates the ring.
        mProgress.setCurProcess(goalsPercent());
        // Today's goals, one check box a row; a tap on an open goal opens its screen.
        mGoalsList.removeAllViews();
        for (int i = 0; i < mGoals.size(); i++) {
            DailyGoalCheckBox checkBox = new DailyGoalCheckBox(mGoalsList.getContext(), null);
            checkBox.setText(mGoals.get(i).getFormatTitle());
            checkBox.setCheck(mGoals.get(i).isChecked());
            // Copied into an effectively final local so each row's lambda keeps its own index.
            int position = i;
            checkBox.setOnClickListener(v -> onGoalClick(position));
            mGoalsList.addView(checkBox);
        }
    }

    /**
     * Integer percent of checked goals, rounded down: 2 of 3 gives 200 / 3 = 66; an empty list
     * gives 0 instead of dividing by zero.
     */
    private int goalsPercent() {
        return mGoals.isEmpty() ? 0 : getCompletedGoals() * 100 / mGoals.size();
    }

    private void onGoalClick(int position) {
        // A placeholder card and an already checked goal ignore taps.
        if (mBundle.isPlaceholder() || mGoals.get(position).isChecked()) {
            return;
        }
        // Stored before the presenter runs, so closeDailyGoal knows which goal the opened screen
        // belongs to; a later tap overwrites it.
        mPendingGoal = position;
        mPresenter.onDailyGoalClick(mGoals.get(position).getFormatTitle(), position);
    }

    /** Marks the goal done, stores it for today's training day and refreshes the card. */
    private void closeGoal(int position, Calendar calendar) {
        // Ignores out-of-range indexes, such as goalPosition's -1 for a missing title, and goals
        // already checked, so closing twice does nothing and the listener and presenter hear of
        // each goal once.
        if (position < 0 || position >= mGoals.size() || mGoals.get(position).isChecked()) {
            return;
        }
        DailyGoal goal = mGoals.get(position);
        // Checked first, so getCompletedGoals and the redrawn ring include this goal.
        goal.setChecked(true);
        if (mDailyGoalsClickListener != null) {
            mDailyGoalsClickListener.onDailyGoalClick(position, calendar);
        }
        mPresenter.closeDailyGoal(goal);
        updateCard();
    }

    /**
     * Returns the first goal whose trimmed formatted title equals title exactly, or -1; title
     * itself is not trimmed, so callers pass it already trimmed.
     */
    private int goalPosition(String title) {
        for (int i = 0; i < mGoals.size(); i++) {
            String goalTitle = mGoals.get(i).getFormatTitle();
            if (goalTitle != null && goalTitle.trim().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** The pending goal if it is a workout goal, else the first open workout goal. */
    private int workoutGoalPosition() {
        // Copied so that adding the workout-of-the-day title leaves the list the presenter
        // returned unchanged.
        List<String> names = new ArrayList<>(mPresenter.getWorkoutGoalNames());
        names.add(WORKOUT_OF_THE_DAY_GOAL);
        // String.valueOf turns a null title into text, so trim cannot throw on it.
        if (mPendingGoal >= 0 && names.contains(String.valueOf(mGoals.get(mPendingGoal).getFormatTitle()).trim())) {
            return mPendingGoal;
        }
        // Otherwise the names are tried in order, workout of the day last, and the first open
        // match wins; with names [A, Complete Workout of the Day] and A checked, the
        // workout-of-the-day goal's index is returned.
        for (String name : names) {
            int position = goalPosition(name);
            if (position >= 0 && !mGoals.get(position).isChecked()) {
                return position;
            }
        }
        // -1 makes the following closeGoal do nothing.
        return -1;
    }

    private void runAfter(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Subscribe
    public void onCompletedProfile(OnCompletedProfile event) {
        // The event alone is not enough; the goal closes only when the presenter reports the
        // profile as complete.
        if (mPresenter.isCompletedProfile()) {
            closeGoal(goalPosition(COMPLETE_PROFILE_GOAL), Calendar.getInstance());
        }
    }

    @Subscribe
    public void onScheduleYourWorkouts(OnScheduleYourWorkouts event) {
        // Closes the schedule goal by its title, with no callback to run.
        closeScheduleGoal(null);
    }

    @Subscribe(sticky = true)
    public void onUnselectedRateWorkout(OnUnselectedRateWorkout event) {
        // Removed first so the sticky event is handled once and not delivered again on the next
        // register.
        EventBus.getDefault().removeStickyEvent(event);
        mPresenter.unselectedRateWorkout();
    }

    /**
     * Takes a new total, not an increment, and redraws the card when its view exists.
     */
    public void setCalories(int calories) {
        mBundle.setCaloriesBurned(calories);
        updateCard();
    }

    /**
     * Takes total seconds; updateCard shows them as whole minutes.
     */
    public void setMinutes(int seconds) {
        mBundle.setTimeElapsed(seconds);
        updateCard();
    }

    /** Dims the card's content while the pager swaps another program in as the active one. */
    public Animator getPlaceholderAnimator() {
        View view = getView();
        // Without a view a 0-to-1 ValueAnimator is returned so callers can still start it; with a
        // view the card's alpha goes from 1 to 0.3.
        return view == null ? ValueAnimator.ofFloat(0f, 1f) : ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f);
    }

    @Override
    public void setDefaultState() {
        // Undoes the dimming of getPlaceholderAnimator.
        if (getView() != null) {
            getView().setAlpha(1f);
        }
    }

    @Override
    public void runAnimation() {
        if (mProgress != null) {
            // Animates the ring to the current percentage over 400 ms.
            AnimationFactoryKotlin.seekBarAnimator(mProgress, goalsPercent()).setDuration(400).start();
        }
    }

    // region ActiveWorkoutViewPager (goal results handed on by the host)
    @Override
    public void closeCheckProgressGoal(Runnable clickListener) {
        // Found by title rather than by mPendingGoal, so it works even when statistics were opened
        // without a goal tap; the callback runs whether or not a goal closed.
        closeGoal(goalPosition(CHECK_PROGRESS_GOAL), Calendar.getInstance());
        runAfter(clickListener);
    }

    @Override
    public void closeDailyGoal(Calendar calendar, boolean b, Runnable clickListener) {
        // Closes the goal whose screen was opened last and then forgets it, so a second result
        // without a new tap closes nothing.
        closeGoal(mPendingGoal, calendar);
        mPendingGoal = -1;
        runAfter(clickListener);
    }

    @Override
    public void closeScheduleGoal(Runnable clickListener) {
        // The presenter supplies the schedule goal's title.
        closeGoal(goalPosition(mPresenter.getScheduleGoalName()), Calendar.getInstance());
        runAfter(clickListener);
    }

    @Override
    public void updateProgramStatistics(long seconds) {
        // Adds to the stored total: 600 stored plus 330 gives 930 seconds, shown as 15 minutes.
        setMinutes(mBundle.getTimeElapsed() + (int) seconds);
    }
    // endregion

    // region ActiveWorkoutViewPagerPresenter.View
    @Override
    public void onDailyGoalClick(int position) {
        // Range check first, since onGoalClick indexes mGoals without one.
        if (position >= 0 && position < mGoals.size()) {
            onGoalClick(position);
        }
    }

    @Override
    public void navigateToCheckProgress() {
        // The check-progress goal closes as statistics open, not on a result.
        closeCheckProgressGoal(null);
        host().showActivityStatistic();
    }

    @Override
    public void navigateToCompleteWorkout() {
        // Uses the bundle's workout id unless the shared presenter has the program and the day
        // number is a valid index into its days; day 2 of 5 days takes the workout of days[2].
        String workoutId = mBundle.getWorkoutId();
        Program program = mActivePresenter != null ? mActivePresenter.getProgram(mBundle.getProgramId()) : null;
        if (program != null && mBundle.getDayNumber() >= 0 && mBundle.getDayNumber() < program.getDays().size()) {
            workoutId = program.getDays().get(mBundle.getDayNumber()).getWorkout().getId();
        }
        navigateToDailyWorkout(workoutId, mBundle.getDayTitle());
    }

    @Override
    public void navigateToCompleteProfile() {
        // No result is awaited here; the profile goal closes on OnCompletedProfile.
        host().navigateToProfile();
    }

    @Override
    public void navigateToDailyWorkout(String id, String dayTitle) {
        host().navigateFromViewPagerWithResult(WorkoutDayActivity.class, REQUEST_DAILY_GOAL,
                mBundle.getProgramId(), id, dayTitle);
    }

    @Override
    public void navigateToHowYouFeel() {
        host().navigateFromViewPagerWithResult(TellUsHowYouFeelActivity.class, REQUEST_DAILY_GOAL);
    }

    @Override
    public void navigateToWorkoutOfTheDay(String programId, String workoutId) {
        host().navigateFromViewPagerWithResult(WorkoutDayActivity.class, REQUEST_DAILY_GOAL,
                programId, workoutId, getString(R.string.workout_of_the_day));
    }

    @Override
    public void navigateToScheduleWorkouts(String programId, String workoutId, String dayTitle) {
        // If any of the three values is missing, the quiz opens instead of the schedule screen.
        if (programId == null || workoutId == null || dayTitle == null) {
            host().navigateFromViewPagerWithResult(QuizActivity1.class, REQUEST_DAILY_GOAL);
        } else {
            host().navigateFromViewPagerWithResult(REQUEST_DAILY_GOAL, programId, workoutId, dayTitle);
        }
    }

    @Override
    public void navigateToCompleteIntroWorkout() {
        navigateToDailyWorkout(mBundle.getWorkoutId(), mBundle.getDayTitle());
    }

    @Override
    public void navigateToRateWorkout() {
        host().navigateFromViewPagerWithResult(RateYourWorkoutActivity.class, REQUEST_DAILY_GOAL);
    }

    @Override
    public void navigateToSelectIntensity(String programId) {
        host().navigateFromViewPagerWithResult(ChooseWorkoutIntensityActivity.class, REQUEST_DAILY_GOAL,
                "extra_program_id", programId);
    }

    @Override
    public void closeDailyGoalInCongratsScreen(Calendar calendar, CongratsActivity.Result result) {
        // Closes the pending workout goal, or else the first open workout goal, then reports the
        // counts taken after that close to the congrats screen's result.
        closeGoal(workoutGoalPosition(), calendar);
        mPendingGoal = -1;
        result.onCompletedGoal(new OnCompletedGoal(getCompletedGoals(), getCountGoals(),
                mBundle.isFreeDay(), mBundle.getDayNumber(), mBundle.getMaxDays()));
    }

    @Override
    public void showDialogNoInternet() {
        new NoInternetDialog().show(getChildFragmentManager(), null);
    }

    @Override
    public void onOpenCongratsScreen() {
        // Posted sticky so a subscriber that registers later still receives this card's presenter.
        EventBus.getDefault().postSticky(new OnOpenCongratsScreen(mPresenter));
    }

    @Override
    public boolean isCompletedWorkout() {
        // Without a presenter there are no names and the result is false; unlike
        // workoutGoalPosition, the workout-of-the-day title is not added to these names.
        List<String> names = mPresenter != null ? mPresenter.getWorkoutGoalNames() : new ArrayList<>();
        for (DailyGoal goal : mGoals) {
            if (goal.isChecked() && goal.getFormatTitle() != null && names.contains(goal.getFormatTitle().trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProfilePicture(File image) {
        if (mProfile != null) {
            // Loads the photo cropped to a circle, only while the view exists.
            Picasso.get().load(image).transform(new CircleTransform()).into(mProfile);
        }
    }

    @Override
    public void setMalePlaceholder() {
        if (mProfile != null) {
            mProfile.setImageResource(R.drawable.ic_userpic);
        }
    }

    @Override
    public void setFemalePlaceholder() {
        if (mProfile != null) {
            mProfile.setImageResource(R.drawable.ic_userpic);
        }
    }

    @Override
    public int getCountGoals() {
        return mGoals.size();
    }

    @Override
    public int getCompletedGoals() {
        // Counts checked goals; the ring's percentage and the congrats result are built from this
        // count.
        int completed = 0;
        for (DailyGoal goal : mGoals) {
            if (goal.isChecked()) {
                completed++;
            }
        }
        return completed;
    }

    @Override
    public int getDayNumber() {
        return mBundle.getDayNumber();
    }

    @Override
    public String getDayTitle() {
        return mBundle.getDayTitle();
    }

    @Override
    public void showError(String message) {
    }
    // endregion
}
