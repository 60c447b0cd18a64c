/*
 * Maps the exact answer strings chosen during the tutorial to domain enums for gender, goal type
 * and activity level. Each unrecognised string falls back to a default instead of failing.
 */
package com.obriria.getfit.presentation.converters;

import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;

public class TutorialAnswersConverter {

    public static Gender convertGenderToDomainModel(String genderString){
        // Matching is exact and case-sensitive, so "male" returns NONE. A null argument makes the
        // switch throw NullPointerException; the same holds for the other two methods.
        switch (genderString){
            case "Male":
                return Gender.MALE;
            case "Female":
                return Gender.FEMALE;
            default:
                return Gender.NONE;
        }
    }

    public static GoalType convertGoalTypeToDomainModel(String goalString){
        switch (goalString){
            case "Lose weight":
                return GoalType.TO_LOSE_WEIGHT;
            case "Stay in shape":
                return GoalType.TO_STAY_IN_SHAPE;
            case "Get strong & curvy":
                return GoalType.TO_GET_STRONG_CURVY;
            case "Gain muscles":
                return GoalType.TO_GAIN_MUSCLES;
            default:
                return GoalType.NONE;
        }
    }

    public static ActivityType convertActivityTypeToDomainModel(String activityString){
        switch (activityString){
            case "Never":
                return ActivityType.NEVER;
            case "Sometimes":
                return ActivityType.SOMETIMES;
            case "Regularly":
                return ActivityType.REGULAR;
            default:
                // There is no separate unknown value here: any unmatched string maps to NEVER,
                // exactly like "Never".
                return ActivityType.NEVER;
        }
    }
}
