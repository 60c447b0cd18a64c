/*
 * Declares the presenter contract for a list of workouts for one body part. Rows are counted and
 * bound by position through BodyPartWorkoutView, and clicks come in by adapter position.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.presentation.ui.BaseView;

public interface BodyPartsWorkoutListPresenter {

    void init();

    void onWorkoutClick(int adapterPosition);

    int getBodyPartWorkoutsCount();

    void bindBodyPartWorkoutsViewByPosition(final BodyPartWorkoutView row, final int position);

    interface BodyPartWorkoutView {

        void setWorkoutTitle(String workoutTitle);

        void setExerciseCount(int exercisesCount);

        void setWorkoutDuration(int countTime);

        void showDivider();

        void hideDivider();
    }

    /**
     * Offers separate parameterless setters per body part, and for some per gender, for title,
     * description and image, so the chosen resources live in the View.
     */
    interface View extends BaseView {

        void initRecycler();

        void navigateToWorkoutDayScreen(String workoutId, String title);

        void setAbsTitle();

        void setAbsMaleDesc();

        void setAbsMaleImage();

        void setAbsFemaleImage();

        void setAbsFemaleDesc();

        void setArmsFemaleTitle();

        void setArmsFemaleDesc();

        void setArmsFemaleImage();

        void setArmsMaleImage();

        void setArmsMaleDesc();

        void setArmsMaleTitle();

        void setButtFemaleImage();

        void setButtMaleImage();

        void setButtTitle();

        void setButtDesc();

        void setWorkoutsCount(int workoutsCount);
    }
}
