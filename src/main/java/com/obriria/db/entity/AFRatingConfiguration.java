/*
 * Keeps one rate-prompt rule: its fixed thresholds, a running action count and a completed flag
 * that the caller updates. A nested customParams object of the same type can ride along.
 */
package com.obriria.db.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A rule for the rate-app prompt: after actionCount actions titled actionTitle, from session
 * sessionCount on, while isEnabled is 1 and the rule is not completed.
 */
public class AFRatingConfiguration extends RealmObject {
    @PrimaryKey
    private int id;
    private String actionTitle;
    /**
     * Unlike the int fields, sessionCount is boxed and may be null when no session threshold is
     * stored.
     */
    private Integer sessionCount;
    private int actionCount;
    private int currentActionCount;
    private int isEnabled;
    private boolean isCompleted;
    private AFRatingConfiguration customParams;

    public int getId() {
        return id;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public int getActionCount() {
        return actionCount;
    }

    public int getCurrentActionCount() {
        return currentActionCount;
    }

    public void setCurrentActionCount(int currentActionCount) {
        this.currentActionCount = currentActionCount;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public AFRatingConfiguration getCustomParams() {
        return customParams;
    }

    public void setCustomParams(AFRatingConfiguration customParams) {
        this.customParams = customParams;
    }

    /**
     * The match is exact, not at least. With actionCount 3 this is true at a current count of 3
     * and false at 2 or 4.
     */
    public boolean isActionCountEqualCurrentActionCount() {
        return actionCount == currentActionCount;
    }
}
