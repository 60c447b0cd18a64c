package com.obriria.getfit.utils.enums;

/**
 * Where sign-in was opened from, passed in the extra "af_signin_source".
 */
public enum LoginSource {
    MAIN("main"),
    PROFILE("profile");

    private final String sourceName;

    LoginSource(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }
}
