/*
 * Contract for a screen that can be handed an error message to display.
 */
package com.obriria.getfit.presentation.ui;

public interface BaseView {

    void showError(String message);

}
