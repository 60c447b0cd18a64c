package com.obriria.getfit.domain.interactors.base;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;

/**
 * An interactor that runs on the given executor: run() does the work off the main thread, then
 * onFinished() is called on the same thread; results reach the main thread through mMainThread.
 */
public abstract class AbstractInteractor implements Interactor {

    protected Executor mThreadExecutor;
    protected MainThread mMainThread;

    public AbstractInteractor(Executor threadExecutor, MainThread mainThread) {
        mThreadExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    public abstract void run();

    public void onFinished() {
    }

    @Override
    public void execute() {
        mThreadExecutor.execute(this);
    }
}
