/*
 * Screen variants that Gson maps to and from their @SerializedName strings rather than their
 * constant names.
 */
package com.obriria.billing.configuration

import com.google.gson.annotations.SerializedName

enum class AFScreenType {

    @SerializedName("Before/After Old")
    BEFORE_AFTER,

    @SerializedName("Sneakers")
    SNEAKERS,

    @SerializedName("Sneakers alt")
    SNEAKERS_BA;
}
