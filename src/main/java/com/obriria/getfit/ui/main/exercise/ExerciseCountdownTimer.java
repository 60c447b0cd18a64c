package com.obriria.getfit.ui.main.exercise;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that reports each tick (the remaining milliseconds) and the end to its
 * listener. The last reported value is kept as the counter value.
 */
public class ExerciseCountdownTimer extends CountDownTimer {

    private static long counterValue;
    private final TimerListener mListener;

    public ExerciseCountdownTimer(long millisInFuture, int interval, TimerListener listener) {
        super(millisInFuture, interval);
        mListener = listener;
    }

    public static void setCounterValue(int value) {
        counterValue = value;
    }

    public long getCounterValue() {
        return counterValue;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        counterValue = millisUntilFinished;
        mListener.onTick((int) millisUntilFinished);
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        counterValue = 0;
        mListener.countdownOver();
    }

    public interface TimerListener {

        void onTick(int timerValue);

        default void onTick(long timerValue) {
        }

        void countdownOver();
    }
}
