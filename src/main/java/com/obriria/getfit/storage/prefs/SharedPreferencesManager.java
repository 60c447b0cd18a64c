/*
 * Keeps app settings and progress flags in one private SharedPreferences file and exposes them
 * through PreferenceRepository. Most getter and setter pairs read and write one fixed key each.
 * Per-program values use keys made by putting the program ID in front of a suffix, so each program
 * gets its own entries. Writes go through apply, so a read right after a write sees the new value
 * in memory while the disk write finishes in the background. One string set holds the program IDs
 * that the download methods add, remove and list.
 */
package com.obriria.getfit.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obriria.getfit.domain.repository.PreferenceRepository;
import com.obriria.getfit.utils.PrimitiveUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferencesManager implements PreferenceRepository {

    private static final String PREF_FILENAME = "getfit-pref";
    /**
     * Level that getVoiceoverLevel returns until setVoiceoverLevel stores one.
     */
    private static final int DEFAULT_VOICEOVER_LEVEL = 50;
    private SharedPreferences sharedPreferences;

    public SharedPreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this file, including paywall, tutorial, achievement, per-program and
     * download entries; ETag values live in a separate file and are not touched.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public boolean isPaywallMustShow() {
        // Defaults to true, so the paywall is reported as due until putPaywallMustShowed stores
        // false.
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean("IS_PAYWALL_MUST_SHOWED", true);
        else
            return false;
    }

    @Override
    public void putPaywallMustShowed(boolean isShowed) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("IS_PAYWALL_MUST_SHOWED", isShowed);
            editor.apply();
        }
    }

    @Override
    public void tutorialComplete(boolean complete) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("TUTORIAL_COMPLETE", complete);
            editor.apply();
        }
    }

    @Override
    public boolean isTutorialComplete() {
        // False until tutorialComplete(true) has been written.
        return sharedPreferences.getBoolean("TUTORIAL_COMPLETE", false);
    }

    @Override
    public int getLastCaloriesAchievement() {
        // Zero when no value has been saved; the setter overwrites the stored value and does not
        // add to it.
        return sharedPreferences.getInt("LAST_CALORIES_ACHIEVEMENT", 0);
    }

    @Override
    public void setLastCaloriesAchievement(int calories) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("LAST_CALORIES_ACHIEVEMENT", calories);
            editor.apply();
        }
    }

    @Override
    public int getLastMinutesAchievement() {
        return sharedPreferences.getInt("LAST_MINUTES_ACHIEVEMENT", 0);
    }

    @Override
    public void setLastMinutesAchievement(int minutes) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("LAST_MINUTES_ACHIEVEMENT", minutes);
            editor.apply();
        }
    }

    @Override
    public void updateAchievementCompletedDays() {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Calendar calendar = Calendar.getInstance();
            // Records the moment of the call as epoch milliseconds and overwrites the previous
            // value.
            editor.putLong("LAST_UPDATE_ACHIEVEMENT_COMPLETED_DAY", calendar.getTimeInMillis());
            editor.apply();
        }
    }

    @Override
    public void firstShowProgramToday(String programID) {
        Calendar calendar = Calendar.getInstance();
        // The key is the program ID followed by FIRST_SHOW_PROGRAM, so program "a1" uses
        // "a1FIRST_SHOW_PROGRAM"; each call overwrites the time with now.
        sharedPreferences.edit().putLong(programID + "FIRST_SHOW_PROGRAM", calendar.getTimeInMillis()).apply();
    }

    @Override
    public long getLastShowingProgram(String programID) {
        // Zero means no time was recorded for this program.
        return sharedPreferences.getLong(programID + "FIRST_SHOW_PROGRAM", 0);
    }

    @Override
    public void completedDailyWorkout(String programID) {
        // Sets the flag and the completion time in one editor, so both keys are applied together.
        sharedPreferences.edit().putBoolean(programID + "COMPLETED_DAILY_WORKOUT", true)
                .putLong(programID + "DATE_COMPLETED_DAILY_WORKOUT", Calendar.getInstance().getTimeInMillis()).apply();
    }

    @Override
    public void clearCompletedDailyWorkout(String programID) {
        // Resets both keys; a zero time makes getLastCompletedDailyWorkout return a calendar at
        // the epoch.
        sharedPreferences.edit().putBoolean(programID + "COMPLETED_DAILY_WORKOUT", false)
                .putLong(programID + "DATE_COMPLETED_DAILY_WORKOUT", 0).apply();
    }

    @Override
    public boolean isCompletedDailyWorkout(String programID) {
        Calendar done = getLastCompletedDailyWorkout(programID);
        Calendar now = Calendar.getInstance();
        // Both conditions must hold: equalsDate compares the stored completion calendar with now,
        // and the per-program flag defaults to false, so a program never marked completed returns
        // false.
        return (!PrimitiveUtilsKt.equalsDate(done, now)) && sharedPreferences.getBoolean(programID + "COMPLETED_DAILY_WORKOUT", false);
    }

    @Override
    public Calendar getLastCompletedDailyWorkout(String programID) {
        // A missing key yields 0, so the result is a calendar at the epoch and not null; each call
        // builds a fresh Calendar that the caller may change.
        long lastCompleted = sharedPreferences.getLong(programID + "DATE_COMPLETED_DAILY_WORKOUT", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastCompleted);
        return calendar;
    }

    @Override
    public int getVoiceoverLevel() {
        return sharedPreferences.getInt("VOICEOVER_LEVEL", DEFAULT_VOICEOVER_LEVEL);
    }

    @Override
    public void setVoiceoverLevel(int voiceoverLevel) {
        sharedPreferences.edit().putInt("VOICEOVER_LEVEL", voiceoverLevel).apply();
    }

    @Override
    public String getFirstUserAvatarUrl() {
        // Null until setFirstUserAvatarUrl stores a value; storing null removes the key again.
        return sharedPreferences.getString("FIRST_USER_AVATAR_URL", null);
    }

    @Override
    public void setFirstUserAvatarUrl(String avatar) {
        sharedPreferences.edit().putString("FIRST_USER_AVATAR_URL", avatar).apply();
    }

    @Override
    public String getFirstUserName() {
        // Null until setFirstUserName stores a value.
        return sharedPreferences.getString("FIRST_USER_NAME", null);
    }

    @Override
    public void setFirstUserName(String firstName) {
        sharedPreferences.edit().putString("FIRST_USER_NAME", firstName).apply();
    }

    @Override
    public boolean isStartAnyWorkouts() {
        return sharedPreferences.getBoolean("START_ANY_WORKOUTS", false);
    }

    @Override
    public void startAnyWorkouts() {
        // One-way flag: within this class only clear() removes it again.
        sharedPreferences.edit().putBoolean("START_ANY_WORKOUTS", true).apply();
    }

    @Override
    public boolean isCompletedAnyFastWorkouts() {
        return sharedPreferences.getBoolean("COMPLETED_ANY_WORKOUTS", false);
    }

    @Override
    public void completedAnyFastWorkouts() {
        // One-way flag like START_ANY_WORKOUTS; only clear() resets it.
        sharedPreferences.edit().putBoolean("COMPLETED_ANY_WORKOUTS", true).apply();
    }

    @Override
    public boolean isFirstRunNotificationAlarm() {
        // Returns the stored flag as it is: false until firstRunNotificationAlarm has run, true
        // afterwards.
        return sharedPreferences.getBoolean("NOT_RUN_SHOWING_MAIN_SCREEN_NOTIFICATION", false);
    }

    @Override
    public void firstRunNotificationAlarm() {
        sharedPreferences.edit().putBoolean("NOT_RUN_SHOWING_MAIN_SCREEN_NOTIFICATION", true).apply();
    }

    @Override
    public void startDownloadProgramsList() {
        // Set to true only; no method here writes false, and only clear() removes it.
        sharedPreferences.edit().putBoolean("START_DOWNLOAD_PROGRAMS_LIST", true).apply();
    }

    @Override
    public boolean isStartDownloadProgramsList() {
        return sharedPreferences.getBoolean("START_DOWNLOAD_PROGRAMS_LIST", false);
    }

    @Override
    public void removeDownloadedProgramId(String id) {
        // Removing an ID that is not in the set still writes the unchanged copy back.
        Set<String> set = sharedPreferences.getStringSet("NOT_DOWNLOADED_PROGRAMS", new HashSet<>());
        if (set != null) {
            // copy: the set returned by getStringSet must not be modified
            set = new HashSet<>(set);
            set.remove(id);
            sharedPreferences.edit().putStringSet("NOT_DOWNLOADED_PROGRAMS", set).apply();
        }
    }

    @Override
    public void addDownloadedProgramId(String id) {
        Set<String> set = sharedPreferences.getStringSet("NOT_DOWNLOADED_PROGRAMS", new HashSet<>());
        if (set != null) {
            // A set ignores duplicates, so adding an ID that is already present leaves the stored
            // contents unchanged.
            set = new HashSet<>(set);
            set.add(id);
            sharedPreferences.edit().putStringSet("NOT_DOWNLOADED_PROGRAMS", set).apply();
        }
    }

    @Override
    public List<String> getDownloadedPrograms() {
        Set<String> set = sharedPreferences.getStringSet("NOT_DOWNLOADED_PROGRAMS", new HashSet<>());
        // The list follows the set's iteration order, which is not stable; a missing or empty set
        // gives an empty list.
        ArrayList<String> ids = new ArrayList<>();
        if (set != null)
            ids.addAll(set);
        return ids;
    }

    @Override
    public void removeDownloadedPrograms() {
        // Writes an empty set instead of removing the key, so later reads still find a set.
        sharedPreferences.edit().putStringSet("NOT_DOWNLOADED_PROGRAMS", new HashSet<>()).apply();
    }

    @Override
    public void addDownloadedProgramIds(List<String> ids) {
        Set<String> set = sharedPreferences.getStringSet("NOT_DOWNLOADED_PROGRAMS", new HashSet<>());
        if (set != null) {
            set = new HashSet<>(set);
            // Example: stored {a, b} plus the list [b, c] gives {a, b, c}.
            set.addAll(ids);
            sharedPreferences.edit().putStringSet("NOT_DOWNLOADED_PROGRAMS", set).apply();
        }
    }

    public boolean isNotifyChallenges() {
        // Defaults to false until setNotifyChallenges stores a value.
        return sharedPreferences.getBoolean("NOTIFY_CHALLENGES", false);
    }

    public void setNotifyChallenges(boolean value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("NOTIFY_CHALLENGES", value);
            editor.apply();
        }
    }

    @Override
    public void showAfterTutorial() {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // One-way flag; only clear() removes it.
            editor.putBoolean("IS_SHOW_AFTER_TUTORIAL", true);
            editor.apply();
        }
    }

    @Override
    public boolean isShowAfterTutorial() {
        return sharedPreferences.getBoolean("IS_SHOW_AFTER_TUTORIAL", false);
    }
}
