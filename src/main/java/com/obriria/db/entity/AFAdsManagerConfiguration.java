/*
 * Holds the stored ads settings: phone and tablet unit ids, enable flags, session and delay limits
 * and the per-action list, plus two counters kept only on the device. The getDevice methods
 * combine an enable flag with the screen-width test to choose which id to hand out, and they
 * return null when that format is off. AdsRepository stores this object and updates its counters.
 */
package com.obriria.db.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The ads settings from the remote configuration, with the interstitial state of the session
 * (last show date in milliseconds, shows so far). Tablets (smallest width 600 dp and up) use the
 * *Tablet unit ids.
 */
public class AFAdsManagerConfiguration extends RealmObject {
    /**
     * The primary key lets copyToRealmOrUpdate replace the row with the same id instead of adding
     * a second one.
     */
    @PrimaryKey
    @Expose
    private int id;
    @Expose
    private String applicationId;
    @Expose
    private String applicationIdTablet;
    @Expose
    private String bannerId;
    @Expose
    private String bannerIdTablet;
    @Expose
    private String interstitialId;
    @Expose
    private String interstitialIdTablet;
    @Expose
    private String rewardedVideoId;
    @Expose
    private String rewardedVideoIdTablet;
    @Expose
    private String moPubAdUnitAd;
    @Expose
    private String moPubAdUnitAdTablet;
    /**
     * The boxed Integers may be null when a value is absent, so readers must check for null before
     * unboxing.
     */
    @Expose
    private Integer interstitialsCountPerSession;
    @Expose
    private Integer rewardedVideoWaitingTime;
    @Expose
    private Integer interstitialsDelay;
    @Expose
    private RealmList<Action> actions;
    /**
     * These flags count as on only when they hold exactly 1. Null, 0 or any other number means
     * off.
     */
    @Expose
    private Integer isBannerEnabled;
    @Expose
    private Integer isInterstitialsEnabled;
    @Expose
    private Integer isRewardedVideoEnabled;
    private double interstitialsLastShowDate;
    private int currentInterstitialCountPerSession;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationIdTablet() {
        return applicationIdTablet;
    }

    public void setApplicationIdTablet(String applicationIdTablet) {
        this.applicationIdTablet = applicationIdTablet;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerIdTablet() {
        return bannerIdTablet;
    }

    public void setBannerIdTablet(String bannerIdTablet) {
        this.bannerIdTablet = bannerIdTablet;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getInterstitialIdTablet() {
        return interstitialIdTablet;
    }

    public void setInterstitialIdTablet(String interstitialIdTablet) {
        this.interstitialIdTablet = interstitialIdTablet;
    }

    public String getRewardedVideoId() {
        return rewardedVideoId;
    }

    public void setRewardedVideoId(String rewardedVideoId) {
        this.rewardedVideoId = rewardedVideoId;
    }

    public String getRewardedVideoIdTablet() {
        return rewardedVideoIdTablet;
    }

    public void setRewardedVideoIdTablet(String rewardedVideoIdTablet) {
        this.rewardedVideoIdTablet = rewardedVideoIdTablet;
    }

    public Integer getInterstitialsCountPerSession() {
        return interstitialsCountPerSession;
    }

    public Integer getInterstitialsDelay() {
        return interstitialsDelay;
    }

    /**
     * The date is kept as a double but handed out as a long, so any fraction is dropped: 1500.9
     * comes back as 1500.
     */
    public long getInterstitialsLastShowDate() {
        return (long) interstitialsLastShowDate;
    }

    public void setInterstitialsLastShowDate(double interstitialsLastShowDate) {
        this.interstitialsLastShowDate = interstitialsLastShowDate;
    }

    public int getCurrentInterstitialCountPerSession() {
        return currentInterstitialCountPerSession;
    }

    public void setCurrentInterstitialCountPerSession(int currentInterstitialCountPerSession) {
        this.currentInterstitialCountPerSession = currentInterstitialCountPerSession;
    }

    /**
     * Returns the first action whose name equals the argument. It returns null when there is no
     * action list, when the name is null or when nothing matches.
     */
    public Action containsAction(String name) {
        if (actions == null) return null;
        for (Action action : actions) {
            if (name != null && name.equals(action.getName())) return action;
        }
        return null;
    }

    /**
     * smallestScreenWidthDp is the shorter screen side, so the answer does not change with
     * rotation. A device at 411 dp counts as a phone and one at 600 dp as a tablet.
     */
    private static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * With isBannerEnabled at 1 on a device 720 dp wide this gives bannerIdTablet. With the flag
     * null or 0 it gives null on any device.
     */
    public String getDeviceBannerId(Context context) {
        if (isBannerEnabled == null || isBannerEnabled != 1) return null;
        return isTablet(context) ? bannerIdTablet : bannerId;
    }

    public String getDeviceInterstitialId(Context context) {
        if (isInterstitialsEnabled == null || isInterstitialsEnabled != 1) return null;
        return isTablet(context) ? interstitialIdTablet : interstitialId;
    }

    /**
     * Unlike banners and interstitials, this picks an id without reading an enable flag.
     * isRewardedEnabled answers that question separately.
     */
    public String getDeviceRewardedVideoId(Context context) {
        return isTablet(context) ? rewardedVideoIdTablet : rewardedVideoId;
    }

    public boolean isRewardedEnabled(Context context) {
        return isRewardedVideoEnabled != null && isRewardedVideoEnabled == 1;
    }
}
