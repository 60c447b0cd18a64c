package com.obriria.getfit.domain.executor.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each interactor on a pool thread: run(), then onFinished().
 */
public class ThreadExecutor implements Executor {

    private static volatile ThreadExecutor sThreadExecutor;

    private final ExecutorService mPool = Executors.newCachedThreadPool();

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
