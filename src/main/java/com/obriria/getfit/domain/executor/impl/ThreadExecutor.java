package com.obriria.getfit.domain.executor.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each interactor off the main thread: run(), then onFinished(). One worker thread takes them
 * in turn, so the interactors' own state and the stores they write are never touched by two at once.
 */
public class ThreadExecutor implements Executor {

    private static volatile ThreadExecutor sThreadExecutor;

    private final ExecutorService mPool = Executors.newSingleThreadExecutor();

    private ThreadExecutor() {
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        mPool.execute(() -> {
            interactor.run();
            interactor.onFinished();
        });
    }

    public static synchronized Executor getInstance() {
        if (sThreadExecutor == null) {
            sThreadExecutor = new ThreadExecutor();
        }
        return sThreadExecutor;
    }
}
