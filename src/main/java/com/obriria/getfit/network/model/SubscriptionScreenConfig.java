/*
 * Holds the text for a subscription screen, read from flat keys: one discount label plus three
 * titles each for a left and a right card. Every setter returns this, so values can be chained, as
 * in new SubscriptionScreenConfig().setDiscount(a).setLeftTitle1(b). Each getter returns whatever
 * was last parsed or set, or null if neither happened.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionScreenConfig {

    /**
     * Only the left side has a discount key; no field holds a discount for the right card.
     */
    @SerializedName("android_subscription_screen_left_discount")
    private String discount;
    /**
     * Title keys differ only in side and number (1 to 3). A key that does not match exactly is
     * ignored by Gson, and its field stays null.
     */
    @SerializedName("android_subscription_screen_left_card_title_1")
    private String leftTitle1;
    @SerializedName("android_subscription_screen_left_card_title_2")
    private String leftTitle2;
    @SerializedName("android_subscription_screen_left_card_title_3")
    private String leftTitle3;
    @SerializedName("android_subscription_screen_right_card_title_1")
    private String rightTitle1;
    @SerializedName("android_subscription_screen_right_card_title_2")
    private String rightTitle2;
    @SerializedName("android_subscription_screen_right_card_title_3")
    private String rightTitle3;

    public String getDiscount() {
        return discount;
    }

    /**
     * The setter returns the same instance, not a copy, so the change is seen through every
     * reference to this object.
     */
    public SubscriptionScreenConfig setDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public String getLeftTitle1() {
        return leftTitle1;
    }

    public SubscriptionScreenConfig setLeftTitle1(String leftTitle1) {
        this.leftTitle1 = leftTitle1;
        return this;
    }

    public String getLeftTitle2() {
        return leftTitle2;
    }

    public SubscriptionScreenConfig setLeftTitle2(String leftTitle2) {
        this.leftTitle2 = leftTitle2;
        return this;
    }

    public String getLeftTitle3() {
        return leftTitle3;
    }

    public SubscriptionScreenConfig setLeftTitle3(String leftTitle3) {
        this.leftTitle3 = leftTitle3;
        return this;
    }

    public String getRightTitle1() {
        return rightTitle1;
    }

    /**
     * The right-card setters follow the same pattern as the left: they assign and return this.
     */
    public SubscriptionScreenConfig setRightTitle1(String rightTitle1) {
        this.rightTitle1 = rightTitle1;
        return this;
    }

    public String getRightTitle2() {
        return rightTitle2;
    }

    public SubscriptionScreenConfig setRightTitle2(String rightTitle2) {
        this.rightTitle2 = rightTitle2;
        return this;
    }

    public String getRightTitle3() {
        return rightTitle3;
    }

    public SubscriptionScreenConfig setRightTitle3(String rightTitle3) {
        this.rightTitle3 = rightTitle3;
        return this;
    }

}
