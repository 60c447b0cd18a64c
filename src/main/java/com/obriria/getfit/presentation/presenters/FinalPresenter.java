/*
 * Both presenter methods return nothing; the View's showGoalImage and showGoalName take an image
 * resource id and a goal name, and showErrorMessage takes a message.
 */
package com.obriria.getfit.presentation.presenters;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;

public interface FinalPresenter {

    void getImage(Gender gender, GoalType goalType);

    void getGoalName(GoalType goalType);

    interface View {

        void showErrorMessage(final String message);

        void showGoalImage(int imageRes);

        void showGoalName(String goalName);
    }
}
