/*
 * Declares the Realm getter and setter pairs for a workout record: text id, title and description,
 * an int duration and an ordered RealmList of _Exercise entries.
 */
package io.realm;

import com.obriria.getfit.storage.entity._Exercise;

public interface com_obriria_getfit_storage_entity_WorkoutRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public RealmList<_Exercise> realmGet$exercises();
    public void realmSet$exercises(RealmList<_Exercise> value);
}
