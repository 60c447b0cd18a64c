/*
 * Declares the presenter contract for the screen that lists workout programs. The screen has a
 * view pager of program pages plus a mixed list of category headers, fast workouts and a total
 * progress row. Fragment creation is left to the caller through the ViewPagerCreator and
 * BodyPartsViewPagerCreator factories. Row content is bound by position into the small row
 * interfaces CategoryView, FastWorkoutView and ProgressView. Loaded data comes back through the
 * Result and ResultDays callbacks rather than return values.
 */
package com.obriria.getfit.presentation.presenters;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.obriria.getfit.domain.model.FreeDay;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.presentation.animation.ViewPagerAnimator;
import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.presentation.ui.BaseView;
import com.obriria.getfit.presentation.ui.adapters.ProgramsViewPagerAdapter;
import com.obriria.getfit.presentation.ui.fragments.ContainerWorkoutViewPagerFragment;
import com.obriria.getfit.presentation.ui.listeners.ProgramRestartListener;
import com.obriria.getfit.utils.enums.WorkoutGenderType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface ActiveWorkoutsPresenter {

    void initView();

    /**
     * Returns the concrete ActiveWorkoutsPresenterImpl rather than this interface, so callers that
     * use the return value depend on that class; the argument is the page View of
     * ActiveWorkoutViewPagerPresenter.
     */
    ActiveWorkoutsPresenterImpl setActiveView(ActiveWorkoutViewPagerPresenter.View mView);

    void onResume();

    void onPause();

    /**
     * Factory the caller supplies so body part fragments are built outside the presenter;
     * bindBodyPartWorkoutsByPosition takes one.
     */
    interface BodyPartsViewPagerCreator {

        Fragment createBodyPartItem(int position, String exerciseType, Gender gender, String subtitle);

    }

    void getPrograms();

    /**
     * Synchronous overload; the one below returns nothing and delivers the program through Result
     * instead.
     */
    Program getActiveProgram();

    void getActiveProgram(Result result);

    void clearFragmentList();

    void setSwipableViewPagerListener(ProgramsViewPagerAdapter.Listener listener);

    Fragment requestViewPagerItemByPosition(int position);

    Fragment bindBodyPartWorkoutsByPosition(int requestedPosition, BodyPartsViewPagerCreator creator);

    void bindCategoryNameView(CategoryView categoryView, int position);

    void bindFastWorkoutViewAtPosition(FastWorkoutView fastWorkoutView, int position);

    void bindProgressViewAtPosition(ProgressView row, int position);

    void completedWorkoutFreeDay(Calendar calendar);

    void onCreateView();

    Program getProgram(String id);

    boolean isCompletedSchedule(Program program);

    boolean isPreview(String id);

    String getWorkoutId();

    ProgramType getProgramType(String workoutId);

    boolean isCompletedProfile();

    boolean isTodayCompletedTrainingDay(Program program);

    void getCompletedFreeDays(ResultDays result);

    int getCompletedProgramDays(String id);

    boolean isPreview();

    void onPageSelected(int position);

    void updateFragments();

    void onContinueClick(String id);

    List<String> getWorkoutGoalNames();

    int getBodyPartsCount();

    int getFastWorkoutsCount();

    int viewPagerCount();

    void onFastWorkoutItemClick(int position);

    /**
     * Together with getAllItemCount and the three bind methods, lets one adapter show rows of
     * several kinds, each kind bound through its own row interface.
     */
    int getItemViewType(int position);

    int getAllItemCount();

    void onOpenCongratsScreenEvent();

    Map<Integer, Fragment> getFragments();

    Map<Integer, ContainerWorkoutViewPagerFragment> getFragmentsContainers();

    Gender getGender();

    String getProfileImage();

    void syncActiveProgram();

    void updateList();

    int getLastCompletedDayNumber(Program program);

    void setRestartListener(ProgramRestartListener listener);

    void setAnimator(ViewPagerAnimator animator);

    void dataUpdated(List<Program> programList);

    void getTotalProgress();

    /**
     * Takes the work and the follow-up UI step as two separate runnables.
     */
    void runAsync(Runnable backgroundOperation, Runnable uiOperation);

    void viewPageDataChanged(Runnable runnable);

    /**
     * Screen-level View, separate from the page View passed to setActiveView; it exposes a Context
     * and a hook to refresh its data.
     */
    interface View extends BaseView {

        void initRecycler();

        Context getContext();

        void navigateToWorkoutDayScreen(String workoutId, String title);

        void sendEvent(final String event);

        void dataSetChanged();

    }

    /**
     * Builds pager pages in three states. Only the inactive and unfinished variants take a
     * programPosition, only the active and inactive variants take a mainProgramId, and only the
     * unfinished one takes a ProgramType.
     */
    interface ViewPagerCreator {

        Fragment createActiveItem(WorkoutGenderType workoutType, Gender gender, String programId, String mainProgramId,
                                  ArrayList<DailyGoal> dailyGoals, int completedDays, int totalDays, String title);

        Fragment createInactiveItem(int programPosition, WorkoutGenderType workoutType, String programId, String mainProgramId, Gender gender,
                                    String trainingTitle, String trainingType, ArrayList<DailyGoal> dailyGoals, int completedDays, int totalDays, String title);

        Fragment createUnfinishedItem(int programPosition, WorkoutGenderType workoutType, String programId, Gender gender,
                                      String trainingTitle, String trainingType, ArrayList<DailyGoal> dailyGoals, int completedDays, int totalDays, String title, ProgramType programType);
    }

    interface FastWorkoutView {

        void setWorkoutOfTheDayTitle();

        void setWorkoutOfTheDaySubtitle();

        void setWorkoutOfTheDayImage();

        void setHIITTitle();

        void setHIITSubtitle();

        void setHiitImageFemale();

        void setHiitImageMale();

        void setSevenMinutesTitle();

        void setSevenMinutesSubtitle();

        void setSevenMinutesImageMale();

        void setSevenMinutesImageFemale();

    }

    interface CategoryView {

        void setFastWorkoutsTitle();

        void setIsolationWorkoutsTitle();

        void setTotalProgressTitle();
    }

    /**
     * Each setter takes one already computed total: workouts, active days, calories burned and
     * minutes.
     */
    interface ProgressView {

        void createWorkouts(int workoutsCount);

        void createDaysActive(int daysActive);

        void createCalories(int caloriesBurned);

        void createMinutes(int minutesTotal);

    }

    /**
     * Callback for the asynchronous getActiveProgram(Result).
     */
    interface Result {

        void completed(final Program program);

    }

    /**
     * Callback used by getCompletedFreeDays to hand back the list of free days.
     */
    interface ResultDays {

        void completed(final List<FreeDay> days);

    }

}
