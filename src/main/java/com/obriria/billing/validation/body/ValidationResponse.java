/*
 * Gson-mapped body of a subscription validation response, carrying the subscription state and a
 * hash string.
 */
package com.obriria.billing.validation.body;

import com.google.gson.annotations.SerializedName;

public class ValidationResponse {

    /**
     * Gson maps the wire values onto these constants, with a space in grace period; an unmatched
     * value leaves the field null.
     */
    public enum SubscriptionState {
        @SerializedName("none") NONE,
        @SerializedName("active") ACTIVE,
        @SerializedName("expired") EXPIRED,
        @SerializedName("grace period") GRACE_PERIOD
    }

    @SerializedName("subscriptionState")
    private SubscriptionState subscriptionState;

    @SerializedName("hash")
    private String hash;

    public SubscriptionState getSubscriptionState() {
        return subscriptionState;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public String toString() {
        return "ValidationResponse{" +
                "subscriptionState=" + subscriptionState +
                ", hash='" + hash + '\'' +
                '}';
    }
}
