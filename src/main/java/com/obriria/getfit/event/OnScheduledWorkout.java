/*
 * Immutable pair of completedGoals and countGoals; both fields are final, and nothing checks that
 * completedGoals stays at or below countGoals.
 */
package com.obriria.getfit.event;

public class OnScheduledWorkout {

    private final int completedGoals;
    private final int countGoals;

    public OnScheduledWorkout(int completedGoals, int countGoals) {
        this.completedGoals = completedGoals;
        this.countGoals = countGoals;
    }

    public int getCompletedGoals() {
        return completedGoals;
    }

    public int getCountGoals() {
        return countGoals;
    }
}
