package com.obriria.getfit.domain.executor;

/**
 * This executor is simply responsible for posting runnables into the main/UI thread.
 */
public interface MainThread {
    /**
     * Make runnable operation run in the main thread.
     *
     * @param runnable The runnable to run.
     */
    void post(final Runnable runnable);
}
