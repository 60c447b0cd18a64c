/*
 * Declares the contract between one workout pager page and its presenter. The presenter takes
 * clicks and lifecycle calls. Its nested View exposes navigation targets, display setters and
 * getters for the page's own state, such as goal counts and day number. Because
 * CongratsActivity.Result and DailyGoal appear in signatures, this interface depends on that
 * activity class and that model class.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.model.DailyGoal;
import com.obriria.getfit.presentation.ui.BaseView;
import com.obriria.getfit.presentation.ui.activities.CongratsActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public interface ActiveWorkoutViewPagerPresenter {

    void onResume();

    boolean isCompletedProfile();

    List<String> getWorkoutGoalNames();

    void setCompletedWorkout(boolean isCompleted);

    /**
     * Takes both the goal name and its position, while View.onDailyGoalClick takes only the
     * position.
     */
    void onDailyGoalClick(String dailyGoalName, int position);

    /**
     * Has the same signature as the View method of this name, so a call can be passed straight
     * through.
     */
    void closeDailyGoalInCongratsScreen(Calendar calendar, CongratsActivity.Result result);

    String getScheduleGoalName();

    void closeDailyGoal(DailyGoal dailyGoal);

    void unselectedRateWorkout();

    interface View extends BaseView {

        void onDailyGoalClick(int position);

        void navigateToCheckProgress();

        void navigateToCompleteWorkout();

        void navigateToCompleteProfile();

        void navigateToDailyWorkout(String id, String dayTitle);

        void navigateToHowYouFeel();

        void navigateToWorkoutOfTheDay(String title, String subtitle);

        void navigateToScheduleWorkouts(String title, String subtitle, String dayTitle);

        void navigateToCompleteIntroWorkout();

        void closeDailyGoalInCongratsScreen(Calendar calendar, CongratsActivity.Result result);

        void showDialogNoInternet();

        void onOpenCongratsScreen();

        boolean isCompletedWorkout();

        void setProfilePicture(File image);

        int getCountGoals();

        int getCompletedGoals();

        void navigateToRateWorkout();

        void setMalePlaceholder();

        void setFemalePlaceholder();

        void navigateToSelectIntensity(String programId);

        int getDayNumber();

        String getDayTitle();
    }

}
