/*
 * Lazily builds one shared Realm on the file AFManager.realm, limited to the library module, and
 * passes that same Realm to the product, ads and rating repositories it creates once.
 */
package com.obriria.db.repository;

import com.obriria.db.library.LibraryModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AFRealmDatabase {

    private static AFRealmDatabase instance;
    private Realm realm;
    private ProductRepository productRepository;
    private AdsRepository adsRepository;
    private RatingRepository ratingRepository;

    private AFRealmDatabase() {
        // A schema change deletes the whole file instead of migrating it, so stored configurations
        // are lost after such a change.
        realm = Realm.getInstance(new RealmConfiguration.Builder().name("AFManager.realm").modules(new LibraryModule()).deleteRealmIfMigrationNeeded().build());
        productRepository = new ProductRepository(realm);
        adsRepository = new AdsRepository(realm);
        ratingRepository = new RatingRepository(realm);
    }

    public static AFRealmDatabase getInstance() {
        if(instance == null) {
            instance = new AFRealmDatabase();
        }
        return instance;
    }

    public ProductRepository getProductRepository() {
        return productRepository;
    }

    public AdsRepository getAdsRepository() {
        return adsRepository;
    }

    public RatingRepository getRatingRepository() {
        return ratingRepository;
    }
}
