/*
 * Implements RemoteRepository by reading Firebase Remote Config parameters and turning them into
 * the types callers need: raw strings, booleans from numeric flags, an enum from a string, a delay
 * in milliseconds and objects parsed from JSON. Every getter reads the current value from one
 * shared FirebaseRemoteConfig instance at the moment it is called, so nothing is cached here.
 * Fetching and activating values is not done in this class, so results depend on what that
 * instance holds at call time.
 */
package com.obriria.getfit.firebase;

import com.obriria.getfit.domain.repository.RemoteRepository;
import com.obriria.getfit.network.model.ProfileInfoConfig;
import com.obriria.getfit.network.model.SubscriptionScreenConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

public class RemoteConfigManager implements RemoteRepository {

    /**
     * Parameter keys for Remote Config lookups; each must match the key defined remotely exactly,
     * including case.
     */
    private static final String ABOUT_SUBSCRIPTION_HTML = "android_about_subscription";
    private static final String PRIVACY_POLICY_HTML = "android_privacy_policy";
    private static final String TERMS_OF_USE_HTML = "terms_of_use_android";
    private static final String SUBSCRIPTION_TITLE = "Subscription_title";
    private static final String SUBSCRIPTION_SUBTITLE = "Subscription_subtitle";
    private static final String SUBSCRIPTION_BUTTON_TITLE = "Subscription_buy_button_title";
    private static final String IS_FIRST_DAY_ENABLED_BY_REWARDED_VIDEO_KEY = "is_rewarded_video_enabled_for_first_day";
    private static final String SUBS_TYPE_INTRO = "android_subscription_type_intro";
    private static final String PAYWALL_ON_LAUNCH = "android_paywall_on_launch";
    private static final String INTRO_SUBS_BUTTON_TITLE = "android_subscription_intro_button_title";
    private static final String SPLASH_SCREEN_DELAY = "android_splash_screen_delay";
    private static final String SUBS_SCREEN_CONFIG = "android_subscription_screen_config";
    private static final String INTRO_SUBS_CLOSE_BUTTON_TIMER = "android_subscription_close_button_timer";

    private FirebaseRemoteConfig mRemoteConfig;


    public RemoteConfigManager() {
        // FirebaseRemoteConfig.getInstance returns the shared default instance, so this manager
        // reads the same values as any other code that uses it.
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public boolean isFirstDayEnabledByRewardedVideo() {
        // The flag is numeric: only 1 yields true, while 0 or any other value, such as 2 or -1,
        // yields false.
        long isEnabledVideo = mRemoteConfig.getLong(IS_FIRST_DAY_ENABLED_BY_REWARDED_VIDEO_KEY);
        if (isEnabledVideo == 0)
            return false;
        else if (isEnabledVideo == 1)
            return true;
        return false;
    }

    public String getAboutSubscriptionHtml() {
        // The HTML is returned exactly as stored remotely, with no parsing or sanitising here.
        String htmlCode = mRemoteConfig.getString(ABOUT_SUBSCRIPTION_HTML);
        return htmlCode;
    }

    public String getPrivacyPolicyHtml() {
        String htmlCode = mRemoteConfig.getString(PRIVACY_POLICY_HTML);
        return htmlCode;
    }

    public String getTermsOfUseHtml() {
        String htmlCode = mRemoteConfig.getString(TERMS_OF_USE_HTML);
        return htmlCode;
    }

    @Override
    public String getSubscriptionScreenTitle() {
        return mRemoteConfig.getString(SUBSCRIPTION_TITLE);
    }

    @Override
    public String getSubscriptionScreenSubTitle() {
        return mRemoteConfig.getString(SUBSCRIPTION_SUBTITLE);
    }

    @Override
    public String getSubscriptionScreenButtonTitle() {
        return mRemoteConfig.getString(SUBSCRIPTION_BUTTON_TITLE);
    }

    @Override
    public IntroSubscriptionType getIntroSubscriptionType() {
        String introSubsType = mRemoteConfig.getString(SUBS_TYPE_INTRO);
        // Matching is exact and case-sensitive: "Fitball_girl" gives FITBALL_GIRL, but
        // "fitball_girl" or any other string falls through to null, so callers must handle a null
        // result.
        switch (introSubsType){
            case "Sneakers_bottle":  return IntroSubscriptionType.SNEAKERS_BOTTLE;
            case "Fitball_girl":  return IntroSubscriptionType.FITBALL_GIRL;
        }
        return null;
    }

    @Override
    public boolean getPaywallOnLaunch() {
        // The long is narrowed to int before comparing, so only values whose low 32 bits equal 1
        // yield true; for example, 4294967297 narrows to 1, and every other value gives false.
        int paywallOnLaunch = (int) mRemoteConfig.getLong(PAYWALL_ON_LAUNCH);
        if (paywallOnLaunch == 0)
            return false;
        else if (paywallOnLaunch == 1)
            return true;
        return false;
    }

    @Override
    public String getIntroSubscriptionButtonTitle() {
        return mRemoteConfig.getString(INTRO_SUBS_BUTTON_TITLE);
    }

    @Override
    public long getSplashScreenDelay() {
        // The remote value is in seconds; it is scaled to milliseconds and the cast truncates
        // toward zero, so 1.5 gives 1500 and 0.0004 gives 0.
        double delaySeconds = mRemoteConfig.getDouble(SPLASH_SCREEN_DELAY);
        return (long) (delaySeconds * 1000);
    }

    @Override
    public int getSubscriptionCloseButtonTimer() {
        return 0;
    }

    public SubscriptionScreenConfig getSubsConfig(){
        // A new Gson is built on each call; malformed JSON makes fromJson throw
        // JsonSyntaxException, and JSON keys with no matching field are ignored.
        Gson gson = new Gson();
        String jsonConfig = mRemoteConfig.getString(SUBS_SCREEN_CONFIG);
        return gson.fromJson(jsonConfig, SubscriptionScreenConfig.class);
    }

    @Override
    public ProfileInfoConfig getProfileInfoConfig() {
        Gson gson = new Gson();
        // The key is a literal here rather than one of the constants above; parsing behaves as in
        // getSubsConfig.
        String jsonConfig = mRemoteConfig.getString("android_profile_info_screen_config");
        return gson.fromJson(jsonConfig, ProfileInfoConfig.class);
    }

    /**
     * Results of getIntroSubscriptionType, one for each of the two remote strings it recognises.
     */
    public enum IntroSubscriptionType{
        SNEAKERS_BOTTLE,
        FITBALL_GIRL
    }

}
