/*
 * Stores an ETag string under a key and looks it up again by that key.
 */
package com.obriria.getfit.domain.repository;

public interface ETagRepository {

    String getByKey(String key);

    void insert(String key, String eTag);
}
