/*
 * Maps each level to its API identifier by lower-casing the constant's name, so ADVANCED gives
 * "advanced".
 */
package com.obriria.getfit.network.model;

public enum Level {
    BEGINNER,
    INTERMEDIATE,
    ADVANCED;

    public String getApiIdentifier() {
        return name().toLowerCase();
    }
}
