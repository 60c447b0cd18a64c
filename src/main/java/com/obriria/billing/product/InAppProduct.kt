package com.obriria.billing.product

import com.google.gson.annotations.SerializedName

/**
 * A product as the store describes it (its SKU details).
 */
class InAppProduct(
        @SerializedName("productId") var productId: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("price") var price: String? = null,
        @SerializedName("price_amount_micros") var priceAmountMicros: Long? = null,
        @SerializedName("price_currency_code") var priceCurrencyCode: String? = null,
        @SerializedName("title") var title: String? = null
)
