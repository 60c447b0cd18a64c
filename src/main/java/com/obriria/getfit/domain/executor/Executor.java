package com.obriria.getfit.domain.executor;

import com.obriria.getfit.domain.interactors.base.AbstractInteractor;

/**
 * This executor is responsible for running interactors.
 */
public interface Executor {
    /**
     * Starts the given interactor.
     *
     * @param interactor The interactor to run.
     */
    void execute(final AbstractInteractor interactor);
}
