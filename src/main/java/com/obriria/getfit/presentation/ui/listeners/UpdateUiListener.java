/*
 * Generic callback that passes one value of type T to update a UI.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface UpdateUiListener<T> {

    void updateUiWithParams(T param);

}
