/*
 * Delegates the total-progress lookup to its repository and passes the callback through unchanged,
 * so the repository decides when, and on which thread, the result or any error is delivered.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetTotalProgressInteractor;
import com.obriria.getfit.domain.repository.TotalProgressRepository;

public class GetTotalProgressInteractorImpl implements GetTotalProgressInteractor {

    private Callback mCallback;
    private TotalProgressRepository mTotalProgressRepository;

    public GetTotalProgressInteractorImpl(TotalProgressRepository totalProgressRepository,
                                             Callback callback) {
        mTotalProgressRepository = totalProgressRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        mTotalProgressRepository.get(mCallback);
    }
}
