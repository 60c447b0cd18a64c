/*
 * Measures elapsed time in whole seconds with start, pause and stop. pause stores the milliseconds
 * run so far, and the next start backdates startTime by that amount so counting resumes where it
 * stopped.
 */
package com.obriria.getfit.utils;

public class Stopwatch {
    protected static final String TAG = "Stopwatch";
    protected long startTime = 0;
    protected long stopTime = 0;
    protected long pauseTime = 0;
    protected boolean running = false;

    public void start() {

        // After running 10 s and pausing, start sets startTime to now minus 10000, so the elapsed
        // count resumes at 10.
        if (pauseTime != 0){
            startTime = System.currentTimeMillis() - pauseTime;
        }else {
            startTime = System.currentTimeMillis();
        }

        running = true;
    }

    public void pause(){
        if (!running) return;

        pauseTime = System.currentTimeMillis() - startTime;
        running = false;

    }

    public void stop() {
        if (!running) return;
        stopTime = System.currentTimeMillis();
        running = false;
    }

    public long getPausedTimeSecs() {
        return pauseTime / 1000;
    }

    public void reset(){
        stop();
        running = false;
        startTime = 0;
        pauseTime = 0;
        stopTime = 0;
    }


    public boolean isRunning() {
        return running;
    }


    // elapsed time in seconds
    public long getElapsedTimeSecs() {
        if (running) {
            return ((System.currentTimeMillis() - startTime) / 1000);
        } else {
            // A zero stopTime means paused or never started, so the stored pause duration is
            // reported.
            if (stopTime == 0)
                return pauseTime / 1000;
            else
                return ((stopTime - startTime) / 1000);
        }
    }
}
