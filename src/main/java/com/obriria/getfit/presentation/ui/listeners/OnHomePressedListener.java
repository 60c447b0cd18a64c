/*
 * Two callbacks, for short and long presses of the home button.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface OnHomePressedListener {

    void onHomePressed();

    void onHomeLongPressed();

}
