/*
 * Splash screen actions: saving paywall status, starting billing by index, and closing by click or
 * when a timer ends.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface SplashFragmentInteractionListener {

    void savePaywallStatus();

    void activateBilling(int index);

    void onCloseClick();

    void onCloseButtonTimerFinish();

}
