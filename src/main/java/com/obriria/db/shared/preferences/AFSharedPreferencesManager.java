/*
 * Wraps one private SharedPreferences file behind a static instance. Until init has run,
 * getInstance throws, so every getter and setter depends on that first call. Writes use apply, so
 * values can be read back at once while the disk write finishes later.
 */
package com.obriria.db.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (sign-in ids and dates, accepted terms, the custom free trial end).
 * AFDataManager.initialize calls init before anything reads them.
 */
public class AFSharedPreferencesManager {

    private static final String PREFERENCES_NAME = "AFManager";
    private static final String FIREBASE_AUTH_ID = "firebaseAuthId";
    private static final String FIREBASE_AUTH_CREATED_DATE = "firebaseAuthCreatedDate";
    private static final String FIREBASE_USER_CREATED_DATE = "firebaseUserCreatedDate";
    private static final String FINISH_CUSTOM_TRIAL = "finishCustomTrial";
    private static final String ACCEPTED_TERMS_AND_CONDITIONS = "acceptedTermsAndConditions";
    private static final String USER_SKIPPED_SIGN_IN = "userSkippedSignIn";

    /**
     * Each call to init replaces this instance with a new wrapper around the same preference file.
     */
    private static AFSharedPreferencesManager instance;

    private final SharedPreferences preferences;

    private AFSharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping the application context rather than the caller's context means an activity
        // passed in is not held for the life of the process.
        instance = new AFSharedPreferencesManager(context.getApplicationContext());
    }

    public static AFSharedPreferencesManager getInstance() {
        // Reading before init fails at once with an exception rather than returning defaults.
        if (instance == null) {
            throw new IllegalStateException("AFSharedPreferencesManager is not initialized: call AFInitializer first");
        }
        return instance;
    }

    public void putFirebaseAuthId(String id) {
        // apply updates the in-memory values immediately and writes to disk in the background, so
        // a failed write is not reported to the caller.
        preferences.edit().putString(FIREBASE_AUTH_ID, id).apply();
    }

    public String getFirebaseAuthId() {
        return preferences.getString(FIREBASE_AUTH_ID, null);
    }

    public void putFirebaseAuthCreatedDate(long date) {
        preferences.edit().putLong(FIREBASE_AUTH_CREATED_DATE, date).apply();
    }

    /**
     * Both created dates read as 0 until a value has been stored.
     */
    public long getFirebaseAuthCreatedDate() {
        return preferences.getLong(FIREBASE_AUTH_CREATED_DATE, 0L);
    }

    public void putFirebaseUserCreatedDate(long date) {
        preferences.edit().putLong(FIREBASE_USER_CREATED_DATE, date).apply();
    }

    public long getFirebaseUserCreatedDate() {
        return preferences.getLong(FIREBASE_USER_CREATED_DATE, 0L);
    }

    /**
     * The end of the custom free trial in milliseconds; 0 while the trial has not started.
     */
    public long getFinishCustomTrial() {
        return preferences.getLong(FINISH_CUSTOM_TRIAL, 0L);
    }

    public void setFinishCustomTrial(long date) {
        preferences.edit().putLong(FINISH_CUSTOM_TRIAL, date).apply();
    }

    public void putAcceptedTermsAndConditions(boolean accepted) {
        preferences.edit().putBoolean(ACCEPTED_TERMS_AND_CONDITIONS, accepted).apply();
    }

    /**
     * A user who has never answered reads as not having accepted the terms, and likewise as not
     * having skipped sign-in.
     */
    public boolean getAcceptedTermsAndConditions() {
        return preferences.getBoolean(ACCEPTED_TERMS_AND_CONDITIONS, false);
    }

    public void putUserSkipperSignIn(boolean skipped) {
        preferences.edit().putBoolean(USER_SKIPPED_SIGN_IN, skipped).apply();
    }

    public boolean getUserSkipperSignIn() {
        return preferences.getBoolean(USER_SKIPPED_SIGN_IN, false);
    }
}
