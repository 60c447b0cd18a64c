/*
 * Stores and updates a single user profile in a Realm database, mapping between storage entities
 * and domain models. Every public method opens its own Realm instance in try-with-resources and
 * looks up the first User row. Writes to that row happen inside executeTransaction. Most answer
 * setters do nothing when there is no user or no tutorial answers, so initUser and then setGender
 * must run before they take effect. The height, weight and target-weight setters call one another
 * after their writes to keep weight and height in the same metric or imperial system, and they
 * also convert every progress weight. Only the progress listener methods keep a Realm open across
 * calls, through two shared fields.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.interactors.ChangeGoalTypeInteractor;
import com.obriria.getfit.domain.model.ActivityType;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.GoalType;
import com.obriria.getfit.domain.model.HeightUnit;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.TutorialAnswers;
import com.obriria.getfit.domain.model.WeightUnit;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.presentation.converters.ValuesConverter;
import com.obriria.getfit.storage.converters.TutorialAnswersModelConverter;
import com.obriria.getfit.storage.converters.UserConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.obriria.getfit.storage.entity.ProgressItem;
import com.obriria.getfit.storage.entity.User;
import com.google.common.util.concurrent.AtomicDouble;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class UserRepositoryImpl implements UserRepository {

    /**
     * Kept open from addProgressChangeListener until removeProgressChangeListener, so the live
     * results it backs keep delivering change notifications; like any Realm instance it must be
     * used on the thread that opened it.
     */
    private Realm progressRealm;
    /**
     * Live query over ProgressItem rows; null means no listener session is active, and the next
     * addProgressChangeListener opens a fresh Realm for it.
     */
    private RealmResults<ProgressItem> progressResults;

    @Override
    public void initUser() {
        // The new unmanaged User is written with insertOrUpdate; every other method finds it with
        // findFirst, so they all work on one user row.
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                User user = new User();
                realm1.insertOrUpdate(user);
            });
        }
    }

    @Override
    public boolean isExistUser() {
        boolean exist = false;
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            User user = realm.where(User.class).findFirst();
            if (user != null) {
                exist = true;
            }
        }
        return exist;
    }

    @Override
    public void addProgressItem(String path, double weight) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // The item is stamped with the current time and stored only by being added to the
            // user's managed progress list inside the transaction; when no user row exists it is
            // dropped without error.
            realm.executeTransaction(realm1 -> {
                ProgressItem progressItem = new ProgressItem();
                progressItem.setDate(Calendar.getInstance().getTime());
                progressItem.setPhotoPath(path);
                progressItem.setWeight(weight);

                User user = realm1.where(User.class).findFirst();
                if (user != null) {
                    user.getProgressItems().add(progressItem);
                }
            });
        }
    }

    @Override
    public com.obriria.getfit.domain.model.User getUser() {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            com.obriria.getfit.storage.entity.User user = realm.where(com.obriria.getfit.storage.entity.User.class).findFirst();
            // Conversion happens while the Realm is still open, because fields of a managed Realm
            // object can't be read after its instance is closed.
            return UserConverter.INSTANCE.convertToDomainModel(user);
        }
    }

    @Override
    public TutorialAnswers getTutorialAnswersForUser() {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            com.obriria.getfit.storage.entity.User user = realm.where(com.obriria.getfit.storage.entity.User.class).findFirst();
            if (user == null) {
                return null;
            }
            // Returns null both when no user exists and when the answers record was never created;
            // the unit-sync code below tests for null before reading any field.
            return user.getTutorialAnswers() == null ? null : TutorialAnswersModelConverter.convertToDomainModel(user.getTutorialAnswers());
        }
    }

    @Override
    public void setName(String name) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    user.setName(name);
                }
            });
        }
    }

    @Override
    public void setGender(Gender gender) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // The user is read outside the transaction only to decide whether to go on; if answers
            // already exist the call returns without touching gender, so gender is written only
            // when the answers record is first created.
            com.obriria.getfit.storage.entity.User user = realm.where(com.obriria.getfit.storage.entity.User.class).findFirst();
            if (user == null) {
                return;
            }
            if (user.getTutorialAnswers() != null) {
                return;
            }
            realm.executeTransaction(realm1 -> {
                // createObject with a fixed primary key makes the managed answers object inside
                // the transaction, and the user is then looked up again and linked to it.
                com.obriria.getfit.storage.entity.TutorialAnswers answers = realm1.createObject(com.obriria.getfit.storage.entity.TutorialAnswers.class, "SingleUser");
                answers.setGender(TutorialAnswersModelConverter.convertGenderToStorageModel(gender));
                realm1.insertOrUpdate(answers);
                com.obriria.getfit.storage.entity.User user1 = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user1 != null) {
                    user1.setTutorialAnswers(answers);
                    realm1.insertOrUpdate(user1);
                }
            });
        }
    }

    @Override
    public void setGoalType(GoalType goalType) {
        // Converted before Realm is opened; like the other answer setters, the write is skipped
        // when the user or the answers are missing.
        String goal = TutorialAnswersModelConverter.convertGoalTypeToStorageModel(goalType);
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                    if (answers != null) {
                        answers.setGoalType(goal);
                    }
                }
            });
        }
    }

    @Override
    public void setAge(int age) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                    if (answers != null) {
                        answers.setAge(age);
                    }
                }
            });
        }
    }

    /**
     * Writes height and unit, then in finally, which runs even if the write throws, re-reads the
     * answers. When the weight unit belongs to the other system (KG with IN, or LB with CM) and a
     * height is set, the weight is converted to the matching unit through setWeightValues, and
     * then all progress weights are converted.
     */
    @Override
    public void setHeightValues(double height, HeightUnit unit) {
        try {
            try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
                realm.executeTransaction(realm1 -> {
                    com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                    if (user != null) {
                        com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                        if (answers != null) {
                            answers.setHeight(height);
                            answers.setHeightUnit(unit.name());
                        }
                    }
                });
            }
        } finally {
            // Read again through a new Realm, so the check sees the committed height unit.
            TutorialAnswers tutorialAnswers = getTutorialAnswersForUser();

            // Keep weight in the same measurement system as height
            if (tutorialAnswers != null && ((WeightUnit.KG.equals(tutorialAnswers.getWeightUnit()) && HeightUnit.IN.equals(tutorialAnswers.getHeightUnit()))
                    || (WeightUnit.LB.equals(tutorialAnswers.getWeightUnit()) && HeightUnit.CM.equals(tutorialAnswers.getHeightUnit())))
                    && tutorialAnswers.getHeightUnit() != null
                    && tutorialAnswers.getHeight() != 0) {

                // Example: answers in KG and CM, then setHeightValues(70, IN). After the write KG
                // and IN disagree, so the weight is converted from KG and stored as LB through
                // setWeightValues, which also converts a nonzero target weight. That call's own
                // check then sees LB with IN, which agree, so it does not call back into
                // setHeightValues.
                double weightConverted = ValuesConverter.convertWeight(tutorialAnswers.getWeight(), tutorialAnswers.getWeightUnit());

                if (WeightUnit.LB == tutorialAnswers.getWeightUnit()) {
                    setWeightValues(weightConverted,WeightUnit.KG);
                } else if (WeightUnit.KG == tutorialAnswers.getWeightUnit()) {
                    setWeightValues(weightConverted,WeightUnit.LB);
                }
                // The weight unit has just been switched, so the progress weights follow it.
                convertProgressWeight(getTutorialAnswersForUser());
            }
        }
    }

    @Override
    public void setWeightValues(double weight, WeightUnit weightUnit) {
        // A holder is needed because the transaction lambda cannot assign to a local; zero means
        // no target conversion is pending, so a stored target of exactly zero is never converted.
        AtomicDouble targetWeightForConvert = new AtomicDouble(0);
        try {
            try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
                realm.executeTransaction(realm1 -> {
                    com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                    if (user != null) {
                        com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                        if (answers != null) {
                            // The old target is converted from the stored unit before the next
                            // lines overwrite that unit; the converted value is applied only after
                            // this transaction has closed, through setTargetWeightValues.
                            if (answers.getWeightUnit() != null && !answers.getWeightUnit().equals(weightUnit.name())
                                    && answers.getTargetWeight() != 0) {
                                targetWeightForConvert.set(ValuesConverter.convertWeight(
                                        answers.getTargetWeight(), WeightUnit.valueOf(answers.getWeightUnit())));

                            }
                            answers.setWeight(weight);
                            answers.setWeightUnit(weightUnit.name());

                        }
                    }
                });
            }
        } finally {
            // If the new weight unit now disagrees with the height system, the height is switched
            // to the matching unit and every progress weight is converted. Example: KG and CM
            // answers, then setWeightValues(150, LB) leaves LB with CM, so convertHeightForWeight
            // calls setHeightValues with IN; there LB and IN agree, so no further conversion
            // follows.
            TutorialAnswers tutorialAnswers = getTutorialAnswersForUser();

            if (tutorialAnswers != null && ((tutorialAnswers.getWeightUnit().equals(WeightUnit.KG) && HeightUnit.IN.equals(tutorialAnswers.getHeightUnit()))
                    || (tutorialAnswers.getWeightUnit().equals(WeightUnit.LB) && HeightUnit.CM.equals(tutorialAnswers.getHeightUnit())))) {

                convertHeightForWeight(tutorialAnswers);
                convertProgressWeight(tutorialAnswers);
            }

            // Runs last so the target ends up in the new unit; setTargetWeightValues then finds
            // the stored unit already equal to weightUnit and does not convert the current weight
            // a second time.
            if (targetWeightForConvert.get() != 0) {
                setTargetWeightValues(targetWeightForConvert.get(), weightUnit);
            }
        }

    }

    @Override
    public void setTargetWeightValues(double targetWeight, WeightUnit weightUnit) {

        try {
            try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
                realm.executeTransaction(realm1 -> {
                    com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                    if (user != null) {
                        com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                        if (answers != null) {
                            // On a unit change the current weight is converted from the old stored
                            // unit, so that weight and target end in the same unit; the target
                            // argument itself is taken as already expressed in weightUnit.
                            if (answers.getWeightUnit() != null && !answers.getWeightUnit().equals(weightUnit.name())) {
                                answers.setWeight(ValuesConverter.convertWeight(answers.getWeight(), WeightUnit.valueOf(answers.getWeightUnit())));
                            }
                            answers.setTargetWeight(targetWeight);
                            answers.setWeightUnit(weightUnit.name());
                        }
                    }
                });
            }
        } finally {
            // Same system check as in setWeightValues, because changing the unit here can also
            // leave weight and height in different systems.
            TutorialAnswers tutorialAnswers = getTutorialAnswersForUser();

            if (tutorialAnswers != null && ((tutorialAnswers.getWeightUnit().equals(WeightUnit.KG) && HeightUnit.IN.equals(tutorialAnswers.getHeightUnit()))
                    || (tutorialAnswers.getWeightUnit().equals(WeightUnit.LB) && HeightUnit.CM.equals(tutorialAnswers.getHeightUnit())))) {

                convertHeightForWeight(tutorialAnswers);
                convertProgressWeight(tutorialAnswers);
            }
        }
    }

    /**
     * Rewrites every progress weight of the user. It passes the opposite of the answers' current
     * weight unit as the source unit, just as the other convertWeight calls pass the unit a value
     * was stored in. Callers invoke it right after the weight unit has switched, while the items
     * are still in the previous unit.
     */
    private void convertProgressWeight(TutorialAnswers tutorialAnswers) {
        AtomicReference<WeightUnit> weightUnitTemp = new AtomicReference<>();
        if (tutorialAnswers.getWeightUnit() == WeightUnit.KG) {
            weightUnitTemp.set(WeightUnit.LB);
        } else {
            weightUnitTemp.set(WeightUnit.KG);
        }
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    RealmList<ProgressItem> progressItems = user.getProgressItems();
                    for (ProgressItem item : progressItems) {
                        item.setWeight(ValuesConverter.convertWeight(item.getWeight(), weightUnitTemp.get()));
                    }
                }
            });
        }
    }

    /**
     * Switches the height to the other system (IN to CM, CM to IN) through setHeightValues; an
     * unset unit or a zero height is left as is. setHeightValues then finds weight and height in
     * agreement and does not convert the weight back.
     */
    private void convertHeightForWeight(TutorialAnswers tutorialAnswers) {
        if (tutorialAnswers.getHeightUnit() != null && tutorialAnswers.getHeight() != 0) {
            double height = ValuesConverter.convertHeight(tutorialAnswers.getHeight(), tutorialAnswers.getHeightUnit());

            if (HeightUnit.IN == tutorialAnswers.getHeightUnit()) {
                setHeightValues(height, HeightUnit.CM);
            } else if (HeightUnit.CM == tutorialAnswers.getHeightUnit()) {
                setHeightValues(height, HeightUnit.IN);
            }
        }
    }

    @Override
    public void setActivity(ActivityType activity) {
        // Like setGoalType, this is a no-op when the user or the answers are missing.
        String activityType = TutorialAnswersModelConverter.convertActivityTypeToStorageModel(activity);
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                    if (answers != null) {
                        answers.setActivity(activityType);
                    }
                }
            });
        }
    }

    @Override
    public void setProblemAreas(List<String> problemAreas) {
        // The strings are copied into an unmanaged RealmList outside the transaction; assigning it
        // to the managed answers replaces the stored list.
        RealmList<String> realmList = new RealmList<>();
        realmList.addAll(problemAreas);
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                    if (answers != null) {
                        answers.setProblemAreas(realmList);
                    }
                }

            });
        }
    }

    @Override
    public void setIntensity(IntensityType intensityType) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    // Intensity is kept on the user itself, not on the tutorial answers, so only a
                    // user row is needed.
                    user.setIntensityType(intensityType.name());
                }
            });
        }
    }

    @Override
    public void setAvatarPhotoPath(String photoPath) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(com.obriria.getfit.storage.entity.User.class).findFirst();
                if (user != null) {
                    user.setAvatarPhotoPath(photoPath);
                }
            });
        }
    }

    @Override
    public void changeGoalType(GoalType goalType, ChangeGoalTypeInteractor.Callback callback) {
        try(Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            realm.executeTransaction(realm1 -> {
                com.obriria.getfit.storage.entity.User user = realm1.where(User.class).findFirst();
                if (user != null) {
                    com.obriria.getfit.storage.entity.TutorialAnswers answers = user.getTutorialAnswers();
                    if (answers != null) {
                        answers.setGoalType(goalType.name());
                        // The callback runs inside the transaction, before the commit. Failure is
                        // reported both when the user and when the answers are missing. Unlike
                        // setGoalType, the goal is stored as the enum name without the storage
                        // converter.
                        callback.onGoalTypeSuccessfullyChanged();
                    } else {
                        callback.onGoalTypeChangeFailure("Change goal failed");
                    }
                } else {
                    callback.onGoalTypeChangeFailure("Change goal failed");
                }
            });
        }
    }

    @Override
    public void addProgressChangeListener(RealmChangeListener<RealmResults<ProgressItem>> listener) {
        // The Realm and results are created once and shared by every listener added until
        // removeProgressChangeListener runs; the query covers all ProgressItem rows, not only
        // those linked to the user.
        if (progressResults == null) {
            progressRealm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
            progressResults = progressRealm.where(ProgressItem.class).findAll();
        }
        progressResults.addChangeListener(listener);
    }

    @Override
    public void removeProgressChangeListener(RealmChangeListener<RealmResults<ProgressItem>> listener) {
        // Removing any one listener also discards the shared results and closes the Realm, so
        // listeners added earlier stop getting updates; the next add starts a new session.
        if (progressResults != null) {
            progressResults.removeChangeListener(listener);
            progressResults = null;
            progressRealm.close();
        }
    }
}
