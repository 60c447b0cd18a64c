/*
 * Declares the realmGet$/realmSet$ pairs for an exercise record: its id, title, int duration,
 * video string and double calories coefficient.
 */
package io.realm;

import com.obriria.getfit.storage.entity.Play;

public interface com_obriria_getfit_storage_entity__ExerciseRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * Plays are held as a RealmList, which Realm keeps in order.
     */
    public RealmList<Play> realmGet$plays();
    public void realmSet$plays(RealmList<Play> value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public double realmGet$caloriesCoef();
    public void realmSet$caloriesCoef(double value);
}
