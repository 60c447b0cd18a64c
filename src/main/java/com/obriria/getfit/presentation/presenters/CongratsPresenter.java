/*
 * Declares the contract for the workout completion screen. On the presenter, init and
 * getProgramById each take a Runnable callback, and getProgram exposes the program. The View
 * offers one image method per workout or program kind and gender, along with subtitle and stat
 * setters, achievement hooks and two analytics event senders.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.presentation.ui.BaseView;

public interface CongratsPresenter {

    void init(Runnable callback);

    void onSharedButtonClick();

    interface View extends BaseView {

        void navigateToSharedScreen(String path);

        void showBodyPartSubtitle(String subtitle);

        /**
         * Image choice is split into parameterless methods, so the View holds the resources and
         * the caller only picks one.
         */
        void showMaleAbsImage();

        void showFemaleAbsImage();

        void showFemaleArmsImage();

        void showMaleArmsImage();

        void showMaleButtImage();

        void showFemaleButtImage();

        void showMaleHIITImage();

        void showFemaleHIITImage();

        void showMaleSevenMinuteImage();

        void showFemaleSevenMinuteImage();

        void showBikiniReadyImage();

        void showDailyWorkoutImage();

        void showFatDestroyerImage();

        void showHourglassFigureImage();

        void showPostPregnancyImage();

        void showPowerImage();

        void showPersonalProgramImageFemale();

        void showPersonalProgramImageMale();

        void showWorkoutCalories(int calories);

        void showWorkoutExerciseCount(int exercises);

        void showWorkoutTime(int time);

        void onCompletedTimeAchievement(int count);

        /**
         * Takes three totals: calories, seconds and workouts.
         */
        void onCompletedWorkoutAchievement(int calories, int seconds, int workouts);

        void onCompletedCaloriesAchievement(int countCalories);

        void showSevenMinutesSubtitle();

        void showHIITSubtitle();

        void showWorkoutOfTheDaySubtitle();

        void showProgramSubtitle();

        /**
         * Program completions send the day title along with the id, while fast workouts send only
         * the id.
         */
        void sendProgramWorkoutCompleteEvent(final String programId, final String dayTitle);

        void sendFastProgramCompleteEvent(final String programId);

    }

    void getProgramById(final Runnable callback);

    Program getProgram();

}
