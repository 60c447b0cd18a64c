package com.obriria.getfit.ui.main.exercise;

/**
 * The exercise player's timer: it starts counting as soon as it is made.
 */
public class AutoStartExerciseCountdownTimer extends ExerciseCountdownTimer {

    public AutoStartExerciseCountdownTimer(long millisInFuture, int interval, TimerListener listener) {
        super(millisInFuture, interval, listener);
        start();
    }
}
