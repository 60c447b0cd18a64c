package com.obriria.db.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * An app action (by name) that may show an interstitial; enabled is 1 or 0.
 */
public class Action extends RealmObject {
    @Expose
    private String name;
    @Expose
    private Integer enabled;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled != null && enabled == 1;
    }
}
