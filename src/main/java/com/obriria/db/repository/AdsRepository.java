/*
 * Writes the ads configuration in Realm transactions on the Realm it is given. Per Realm's
 * threading rules, every call must come from the thread that opened that Realm.
 */
package com.obriria.db.repository;

import com.obriria.db.entity.AFAdsManagerConfiguration;

import io.realm.Realm;

/**
 * Keeps the stored ads configuration and its interstitial counters.
 */
public class AdsRepository {
    private final Realm realm;

    public AdsRepository(Realm realm) {
        this.realm = realm;
    }

    /**
     * Stores the configuration and returns the stored object, which the counters below update.
     */
    public AFAdsManagerConfiguration saveConfiguration(AFAdsManagerConfiguration configuration) {
        AFAdsManagerConfiguration[] stored = new AFAdsManagerConfiguration[1];
        // The lambda cannot assign a local variable, so the one-element array carries the managed
        // copy out. The given object's values replace those of the stored row with the same id,
        // the device counters included.
        realm.executeTransaction(r -> stored[0] = r.copyToRealmOrUpdate(configuration));
        return stored[0];
    }

    public void setInterstitialsLastShowDate(long date) {
        realm.executeTransaction(r -> {
            // Both counter updates act on the first stored configuration and do nothing while none
            // is stored.
            AFAdsManagerConfiguration configuration = r.where(AFAdsManagerConfiguration.class).findFirst();
            if (configuration != null) configuration.setInterstitialsLastShowDate(date);
        });
    }

    public void incrementCurrentInterstitialCountPerSession() {
        realm.executeTransaction(r -> {
            AFAdsManagerConfiguration configuration = r.where(AFAdsManagerConfiguration.class).findFirst();
            if (configuration != null) {
                configuration.setCurrentInterstitialCountPerSession(configuration.getCurrentInterstitialCountPerSession() + 1);
            }
        });
    }
}
