/*
 * Maps each training goal to the camel-case identifier string that the API uses.
 */
package com.obriria.getfit.network.model;

public enum Goal {
    LOSE_WEIGHT,
    GET_STRONG,
    GET_FIT;

    public String getApiIdentifier() {
        switch (this) {
            case GET_FIT:
                return "getFit";
            case GET_STRONG:
                return "getStrong";
            case LOSE_WEIGHT:
                return "loseWeight";
        }
        // This line is never reached with the three constants, but Java needs a return after a
        // switch that has no default.
        return "";
    }
}
