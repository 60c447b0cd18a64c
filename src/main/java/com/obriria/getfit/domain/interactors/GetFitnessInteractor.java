/*
 * Unlike the other interactors here, this one takes its callback through setCallback. The callback
 * also inherits ETagCallback and receives a list of problem strings on success.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.ETagCallback;
import com.obriria.getfit.domain.interactors.base.Interactor;

import java.util.List;

public interface GetFitnessInteractor extends Interactor {

    void setCallback(Callback callback);

    interface Callback extends ETagCallback{
        void onDataSuccessfullySaved(List<String> problems);
        void onDataSavedFailure(String msg);
    }
}
