/*
 * Declares the accessors through which the AFAdsManagerConfiguration proxy exposes its stored
 * fields: one realmGet$ and one realmSet$ per field, each pair with the same type.
 */
package io.realm;

import com.obriria.db.entity.Action;

public interface com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface {

    /**
     * id, interstitialsLastShowDate and currentInterstitialCountPerSession are primitives and
     * cannot hold null, while the Integer and String fields can.
     */
    int realmGet$id();
    /**
     * Links to a list of Action objects, another entity the mediator routes; the setter replaces
     * it with a whole RealmList.
     */
    RealmList<Action> realmGet$actions();
    Integer realmGet$isInterstitialsEnabled();
    Integer realmGet$isBannerEnabled();
    Integer realmGet$isRewardedVideoEnabled();
    String realmGet$applicationId();
    String realmGet$interstitialId();
    String realmGet$bannerId();
    String realmGet$rewardedVideoId();
    String realmGet$applicationIdTablet();
    String realmGet$interstitialIdTablet();
    String realmGet$rewardedVideoIdTablet();
    String realmGet$bannerIdTablet();
    String realmGet$moPubAdUnitAd();
    String realmGet$moPubAdUnitAdTablet();
    Integer realmGet$interstitialsDelay();
    Integer realmGet$interstitialsCountPerSession();
    Integer realmGet$rewardedVideoWaitingTime();
    double realmGet$interstitialsLastShowDate();
    int realmGet$currentInterstitialCountPerSession();

    /**
     * Each setter takes its getter's type, so the boxed setters accept null but realmSet$id
     * cannot.
     */
    void realmSet$id(int value);

    void realmSet$actions(RealmList<Action> value);

    void realmSet$isInterstitialsEnabled(Integer value);

    void realmSet$isBannerEnabled(Integer value);

    void realmSet$isRewardedVideoEnabled(Integer value);

    void realmSet$applicationId(String value);

    void realmSet$interstitialId(String value);

    void realmSet$bannerId(String value);

    void realmSet$rewardedVideoId(String value);

    void realmSet$applicationIdTablet(String value);

    void realmSet$interstitialIdTablet(String value);

    void realmSet$rewardedVideoIdTablet(String value);

    void realmSet$bannerIdTablet(String value);

    void realmSet$moPubAdUnitAd(String value);

    void realmSet$moPubAdUnitAdTablet(String value);

    void realmSet$interstitialsDelay(Integer value);

    void realmSet$interstitialsCountPerSession(Integer value);

    void realmSet$rewardedVideoWaitingTime(Integer value);

    void realmSet$interstitialsLastShowDate(double value);

    void realmSet$currentInterstitialCountPerSession(int value);
}
