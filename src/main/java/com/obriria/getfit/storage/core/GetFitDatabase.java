package com.obriria.getfit.storage.core;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's own Realm file, apart from the SDK's "AFManager.realm". A schema change deletes the
 * stored data instead of migrating it.
 */
public class GetFitDatabase {
    private static RealmConfiguration configuration;

    public static synchronized RealmConfiguration getRealmConfiguration() {
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder()
                    .name("getfit.realm")
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return configuration;
    }

    public static Realm getRealmInstance() {
        return Realm.getInstance(getRealmConfiguration());
    }
}
