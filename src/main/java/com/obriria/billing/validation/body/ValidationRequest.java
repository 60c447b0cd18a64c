package com.obriria.billing.validation.body;

import com.google.gson.annotations.SerializedName;

/**
 * What the validation server is asked about: a user (by Firebase uid) and, after a purchase, the
 * store's purchase.
 */
public class ValidationRequest {

    @SerializedName("packageName")
    private final String packageName;

    @SerializedName("userId")
    private final String userId;

    @SerializedName("productId")
    private final String productId;

    @SerializedName("purchaseToken")
    private final String purchaseToken;

    public ValidationRequest(String packageName, String userId, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.userId = userId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
