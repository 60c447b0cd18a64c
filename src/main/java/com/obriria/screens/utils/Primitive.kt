/*
 * Converts density-independent values to pixels and fills a TextView's [price] and [divided price]
 * placeholders, using the store product's micro-unit price when it is present and otherwise
 * parsing the configured product's price text.
 */
package com.obriria.screens.utils

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.obriria.billing.configuration.Product
import com.obriria.billing.product.InAppProduct
import com.obriria.screens.before.after.configuration.SubscribeButton
import java.util.Currency
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * @return px value of [Float]
 */
fun Float.toDp(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    context.resources.displayMetrics
)

fun TextView.setPrice(
    product: InAppProduct?,
    configProduct: Product?,
    currency: Currency?,
    buttonConfig: SubscribeButton
) {
    if (product != null && product.priceAmountMicros != null) {
        // Micros are millionths of the currency unit, so 4990000 becomes 4.99. The "%.2f" format
        // follows the default locale, so the decimal separator may be a comma.
        val price = (product.priceAmountMicros!!.toDouble() / 1000000)
        val formattedPrice = "%.2f".format(price)
        val currency = currency?.symbol ?: ""
        text = text.toString()
            .replace("[price]", currency + formattedPrice)
        if (buttonConfig.priceDivider != null) {
            val dividedPrice = "%.2f".format(price / buttonConfig.priceDivider!!)
            text = text.toString()
                .replace("[divided price]", currency + dividedPrice)
            // This return skips the fallback. When there is no divider, execution falls through,
            // and the fallback fills [divided price] with the configured price divided by 1.
            return
        }
    }
    // Without a divider the divided price still comes from the configured product price
    val p: Pattern = Pattern.compile("[^\\d+,.]")
    val str = configProduct?.price ?: "0"
    val m: Matcher = p.matcher(str)
    var number = m.replaceAll("")
    number = number.replace(",", ".")
    val price: Double = number.toDouble()
    val dividedPrice: String =
        "%.2f".format(price / (buttonConfig.priceDivider ?: 1))
    text = text.toString().replace("[price]", configProduct?.price ?: "")
        .replace("[divided price]", dividedPrice)
}
