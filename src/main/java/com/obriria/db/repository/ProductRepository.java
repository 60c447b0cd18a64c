package com.obriria.db.repository;

import io.realm.Realm;

/**
 * The SDK's store of product-id configurations (AFProductIdConfiguration).
 */
public class ProductRepository {
    private final Realm realm;

    public ProductRepository(Realm realm) {
        this.realm = realm;
    }
}
