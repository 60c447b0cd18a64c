/*
 * Bundles two goal counts, a free-day flag and two day numbers into one read-only value; each
 * field is set once in the constructor and only has a getter.
 */
package com.obriria.getfit.event;

public class OnCompletedGoal {

    private int countMax;
    private int countCompleted;
    private boolean isFreeDay;

    private int dayNumber;
    private int allDays;

    /**
     * The constructor takes countCompleted before countMax, the reverse of the field order, and
     * stores nextDayNumber as dayNumber, so getDayNumber returns whatever was passed as
     * nextDayNumber.
     */
    public OnCompletedGoal(int countCompleted, int countMax, boolean isFreeDay, int nextDayNumber, int allDays) {
        this.countMax = countMax;
        this.countCompleted = countCompleted;
        this.isFreeDay = isFreeDay;
        this.dayNumber = nextDayNumber;
        this.allDays = allDays;
    }

    public int getCountMax() {
        return countMax;
    }

    public int getCountCompleted() {
        return countCompleted;
    }

    public boolean isFreeDay() {
        return isFreeDay;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public int getAllDays() {
        return allDays;
    }
}
