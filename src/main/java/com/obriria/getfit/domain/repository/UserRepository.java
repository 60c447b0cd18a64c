/*
 * Writes the user profile field by field and reads it back as one User. Weight progress entries
 * are exposed through Realm change listeners. The height, weight and target weight setters each
 * take a unit along with the number, so the value is read in that unit. initUser and isExistUser
 * deal with the user record itself and not with any single field.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.ChangeGoalTypeInteractor;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.User;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.storage.entity.ProgressItem;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public interface UserRepository {

    void setName(String userName);

    void setHeightValues(double heightValues, HeightUnit heightUnit);

    void setWeightValues(double weightValues, WeightUnit weightUnit);

    void setTargetWeightValues(double targetWeightValues, WeightUnit weightUnit);

    void setProblemAreas(List<String> problemAreas);

    void setActivity(ActivityType activity);

    void setIntensity(IntensityType intensity);

    void setGoalType(GoalType goalType);

    void setGender(Gender gender);

    void setAge(int age);

    void setAvatarPhotoPath(String url);

    /**
     * Records a weight under a String key. The listener methods below receive changes as
     * RealmResults of ProgressItem.
     */
    void addProgressItem(String key, double weight);

    /**
     * Pairs with removeProgressChangeListener below. Callers pass the same listener instance to
     * both, because Realm removes the listener it is handed and any other registered listener
     * keeps being notified.
     */
    void addProgressChangeListener(RealmChangeListener<RealmResults<ProgressItem>> callback);

    void removeProgressChangeListener(RealmChangeListener<RealmResults<ProgressItem>> callback);

    User getUser();

    void initUser();

    boolean isExistUser();

    /**
     * Unlike the plain setGoalType above, this change reports its result through a Callback.
     */
    void changeGoalType(GoalType weightGoal, ChangeGoalTypeInteractor.Callback callback);

    TutorialAnswers getTutorialAnswersForUser();
}
