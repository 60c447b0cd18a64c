/*
 * Declares a library Realm module holding just the four configuration entity classes, so a Realm
 * opened with it stores only these.
 */
package com.obriria.db.library;

import com.obriria.db.entity.AFAdsManagerConfiguration;
import com.obriria.db.entity.AFProductIdConfiguration;
import com.obriria.db.entity.AFRatingConfiguration;
import com.obriria.db.entity.Action;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        Action.class,
        AFAdsManagerConfiguration.class,
        AFRatingConfiguration.class,
        AFProductIdConfiguration.class}, library = true)
public class LibraryModule {
}
