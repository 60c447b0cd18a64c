/*
 * Turns the stored onboarding answers into the domain TutorialAnswers and turns three answer enums
 * into the strings that storage keeps. Enum fields travel as constant names: name() on the way in
 * and valueOf on the way back, with a null stored string mapped to each enum's NONE.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;

import java.util.ArrayList;
import java.util.List;

public class TutorialAnswersModelConverter {

    /**
     * Reads every stored field, copies the problem areas into a new ArrayList, and maps each enum
     * string to its constant. For example, a null gender gives Gender.NONE, while a non-null
     * string that is no constant name makes valueOf throw IllegalArgumentException.
     */
    public static TutorialAnswers convertToDomainModel(com.obriria.getfit.storage.entity.TutorialAnswers storageModel) {
        String userId = storageModel.getUserId();
        int age = storageModel.getAge();
        String activityType = storageModel.getActivityType();
        String gender = storageModel.getGender();
        String goalType = storageModel.getGoalType();
        double height = storageModel.getHeight();
        String heightUnit = storageModel.getHeightUnit();
        double weight = storageModel.getWeight();
        // The stored target weight becomes the domain weight goal.
        double weightGoal = storageModel.getTargetWeight();
        String weightUnit = storageModel.getWeightUnit();
        List<String> problemAreas = new ArrayList<>(storageModel.getProblemAreas());
        TutorialAnswers tutorialAnswers = new TutorialAnswers(userId,
                gender != null ? Gender.valueOf(gender) : Gender.NONE,
                goalType != null ? GoalType.valueOf(goalType) : GoalType.NONE,
                age, height,
                heightUnit != null ? HeightUnit.valueOf(heightUnit) : HeightUnit.NONE,
                weight, weightGoal, weightUnit != null ? WeightUnit.valueOf(weightUnit) : WeightUnit.NONE,
                activityType != null ? ActivityType.valueOf(activityType) : ActivityType.NONE, problemAreas);

        return tutorialAnswers;
    }


    /**
     * Returns the constant name, which convertToDomainModel turns back into the same Gender
     * through valueOf.
     */
    public static String convertGenderToStorageModel(Gender gender) {
        return gender.name();
    }

    public static String convertGoalTypeToStorageModel(GoalType goalType) {
        return goalType.name();
    }

    public static String convertActivityTypeToStorageModel(ActivityType activityType) {
        return activityType.name();
    }

}
