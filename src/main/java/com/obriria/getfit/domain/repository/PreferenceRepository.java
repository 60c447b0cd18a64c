/*
 * Declares persisted user-state flags and values. Most come as pairs, where one call records a
 * fact and a matching is/get call reads it back, as with startAnyWorkouts and isStartAnyWorkouts.
 * Some entries are keyed by a program id, so each program keeps its own completion and showing
 * record, while the rest are single global values.
 */
package com.obriria.getfit.domain.repository;

import java.util.Calendar;
import java.util.List;

public interface PreferenceRepository {
    void completedDailyWorkout(String idProgram);

    void clearCompletedDailyWorkout(String idProgram);

    boolean isCompletedDailyWorkout(String idProgram);

    /**
     * Returns the last completion as a Calendar, while getLastShowingProgram below returns a plain
     * long.
     */
    Calendar getLastCompletedDailyWorkout(String idProgram);

    void firstShowProgramToday(String id);

    long getLastShowingProgram(String id);

    void startAnyWorkouts();

    boolean isStartAnyWorkouts();

    void completedAnyFastWorkouts();

    boolean isCompletedAnyFastWorkouts();

    void tutorialComplete(boolean complete);

    boolean isTutorialComplete();

    void addDownloadedProgramId(String idProgram);

    /**
     * Bulk form of addDownloadedProgramId; removeDownloadedPrograms clears the whole list instead
     * of a single id.
     */
    void addDownloadedProgramIds(List<String> idProgram);

    void removeDownloadedProgramId(String idProgram);

    List<String> getDownloadedPrograms();

    void removeDownloadedPrograms();

    void startDownloadProgramsList();

    boolean isStartDownloadProgramsList();

    void firstRunNotificationAlarm();

    boolean isFirstRunNotificationAlarm();

    String getFirstUserName();

    void setFirstUserName(String name);

    String getFirstUserAvatarUrl();

    void setFirstUserAvatarUrl(String avatarUrl);

    void showAfterTutorial();

    boolean isShowAfterTutorial();

    /**
     * Writes the flag that isPaywallMustShow reads back.
     */
    void putPaywallMustShowed(boolean isPaywallMustShow);

    boolean isPaywallMustShow();

    int getVoiceoverLevel();

    void setVoiceoverLevel(int level);

    void setLastMinutesAchievement(int lastMinutesAchievement);

    int getLastMinutesAchievement();

    void setLastCaloriesAchievement(int lastCaloriesAchievement);

    int getLastCaloriesAchievement();

    void updateAchievementCompletedDays();
}
