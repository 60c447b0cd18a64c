/*
 * Declares the realmGet$/realmSet$ pairs Realm uses for a training program: descriptive text,
 * burned calories, a preview flag, several day lists, elapsed time, a restart date and status and
 * type strings. Each field has exactly one getter and one setter, and both use the same type.
 */
package io.realm;

import com.obriria.getfit.storage.entity.Day;
import com.obriria.getfit.storage.entity.FreeDay;

public interface com_obriria_getfit_storage_entity__ProgramRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$caloriesBurned();
    public void realmSet$caloriesBurned(int value);
    public boolean realmGet$isPreview();
    public void realmSet$isPreview(boolean value);
    /**
     * Training and completed days are lists of boxed Long values, not links to other objects.
     */
    public RealmList<Long> realmGet$trainingDays();
    public void realmSet$trainingDays(RealmList<Long> value);
    public RealmList<Long> realmGet$completedDays();
    public void realmSet$completedDays(RealmList<Long> value);
    public RealmList<Day> realmGet$days();
    public void realmSet$days(RealmList<Day> value);
    /**
     * Completed free days link to FreeDay objects and are kept apart from the Day list above.
     */
    public RealmList<FreeDay> realmGet$completedFreeDays();
    public void realmSet$completedFreeDays(RealmList<FreeDay> value);
    public int realmGet$timeElapsed();
    public void realmSet$timeElapsed(int value);
    public String realmGet$programStatus();
    public void realmSet$programStatus(String value);
    /**
     * The restart date is a plain long, and no unit is fixed here.
     */
    public long realmGet$restartDate();
    public void realmSet$restartDate(long value);
    public String realmGet$workoutType();
    public void realmSet$workoutType(String value);
    public String realmGet$intensityType();
    public void realmSet$intensityType(String value);
}
