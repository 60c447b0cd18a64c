/*
 * Gson maps JSON keys containing spaces onto three strings; missing keys keep their initial
 * values.
 */
package com.obriria.getfit.network.model

import com.google.gson.annotations.SerializedName

class ProfileInfoConfig {
    @SerializedName("About subscription")
    var aboutSubscription = ""

    @SerializedName("Terms URL")
    var termsUrl = ""

    @SerializedName("Privacy URL")
    var privacyUrl = ""
}
