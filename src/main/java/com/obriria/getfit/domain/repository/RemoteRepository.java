/*
 * Exposes read-only configuration values for subscription screens, paywall behaviour, splash delay
 * and profile info. Every method is a getter with no arguments.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.firebase.RemoteConfigManager;
import com.obriria.getfit.network.model.ProfileInfoConfig;

public interface RemoteRepository {

    boolean isFirstDayEnabledByRewardedVideo();

    RemoteConfigManager.IntroSubscriptionType getIntroSubscriptionType();

    String getIntroSubscriptionButtonTitle();

    String getSubscriptionScreenTitle();

    String getSubscriptionScreenSubTitle();

    String getSubscriptionScreenButtonTitle();

    boolean getPaywallOnLaunch();

    int getSubscriptionCloseButtonTimer();

    /**
     * Returned as a long, while the close-button timer above is an int.
     */
    long getSplashScreenDelay();

    ProfileInfoConfig getProfileInfoConfig();
}
