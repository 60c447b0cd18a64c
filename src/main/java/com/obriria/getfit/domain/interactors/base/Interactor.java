/*
 * Contract for a use case, whose work starts when execute is called.
 */
package com.obriria.getfit.domain.interactors.base;

public interface Interactor {

    void execute();

}
