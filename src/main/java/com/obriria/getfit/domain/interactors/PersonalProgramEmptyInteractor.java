/*
 * Interactor contract whose callback signals one of two payload-free outcomes, either
 * onDatabaseEmpty or onDatabaseFull.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface PersonalProgramEmptyInteractor extends Interactor {

    interface Callback {
        void onDatabaseEmpty();
        void onDatabaseFull();
    }
}
