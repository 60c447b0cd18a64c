/*
 * Interactor contract whose callback signals one of two payload-free outcomes: onDatabaseEmpty or
 * onDatabaseFull.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface DatabaseEmptyInteractor extends Interactor {

    interface Callback {
        void onDatabaseEmpty();
        void onDatabaseFull();
    }
}
