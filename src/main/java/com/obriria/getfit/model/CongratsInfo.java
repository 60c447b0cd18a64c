/*
 * Read-only pair of a current day and a maximum day count; nothing checks that currentDay stays
 * within maxDays.
 */
package com.obriria.getfit.model;

public class CongratsInfo {

    private int currentDay;
    private int maxDays;

    public CongratsInfo(int currentDay, int maxDays) {
        this.currentDay = currentDay;
        this.maxDays = maxDays;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public int getMaxDays() {
        return maxDays;
    }
}
