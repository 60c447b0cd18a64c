/*
 * Interactor contract whose callback only has a success path that delivers a Gender value; it
 * declares no failure method.
 */
package com.obriria.getfit.domain.interactors;

import com.obriria.getfit.domain.interactors.base.Interactor;
import com.obriria.getfit.domain.model.Gender;

public interface GetGenderInteractor extends Interactor {

    interface Callback {
        void onGenderReceived(Gender gender);
    }
}
