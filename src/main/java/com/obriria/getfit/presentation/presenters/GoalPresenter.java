/*
 * Handles init and Next with the goal as a String. Its View switches between male and female
 * cards, highlights a GoalType and tracks the current goal by position and total count. It also
 * takes drawables as a String-keyed map.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.domain.model.GoalType;

import java.util.Map;

public interface GoalPresenter {

    void init();

    void onNextClick(final String goal);

    interface View {

        void setMaleCards();

        void setFemaleCards();

        void updateCurrentGoal(final int position, final int goalsSize);

        void navigateToAgeScreen();

        void showErrorMessage(String message);

        void activateContinueButton();

        void setActiveGoalTextColor(final GoalType activeGoalType);

        void finishView();

        void showImagesForCurrentSex(final Map<String, Integer> drawableResources);
    }

}
