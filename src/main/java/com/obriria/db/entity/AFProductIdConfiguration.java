package com.obriria.db.entity;

import io.realm.RealmObject;

/**
 * Part of the SDK's Realm schema (LibraryModule); ProductRepository keeps it.
 */
public class AFProductIdConfiguration extends RealmObject {
}
