package com.obriria.billing.service

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.obriria.billing.product.InAppProduct
import com.obriria.network.manager.AFNetworkManager
import stubs.BillingStore

/**
 * Talks to the store: product details, owned purchases and the buy flow, whose result data comes
 * back as an activity result under REQUEST_CODE.
 */
class BillingService(private val context: Context) {

    enum class BillingResponseType {
        SUCCESS, NOT_AUTH, NOT_INTERNET, ERROR
    }

    class Purchase(val productId: String? = null, val purchaseToken: String? = null)

    private val gson = Gson()

    fun getProducts(productIds: List<String>): List<InAppProduct> =
            BillingStore.getSkuDetails(productIds).map { gson.fromJson(it, InAppProduct::class.java) }

    fun getPurchases(): List<Purchase> =
            BillingStore.getPurchases(context.packageName).map { gson.fromJson(it, Purchase::class.java) }

    /**
     * Starts the buy flow; result gets its result data when the flow was started (SUCCESS).
     */
    fun purchase(productId: String, result: (Intent) -> Unit): BillingResponseType {
        if (!AFNetworkManager.isOnline()) return BillingResponseType.NOT_INTERNET
        val data = BillingStore.buy(context.packageName, productId)
        if (data.getIntExtra(BillingStore.RESPONSE_CODE, -1) == BillingStore.RESULT_BILLING_UNAVAILABLE) {
            return BillingResponseType.NOT_AUTH
        }
        result(data)
        return BillingResponseType.SUCCESS
    }

    /**
     * The purchase in a buy flow's result data, or null when nothing was bought.
     */
    fun getPurchase(data: Intent?): Purchase? {
        if (data?.getIntExtra(BillingStore.RESPONSE_CODE, -1) != BillingStore.RESULT_OK) return null
        return data.getStringExtra(BillingStore.INAPP_PURCHASE_DATA)?.let { gson.fromJson(it, Purchase::class.java) }
    }

    companion object {
        const val REQUEST_CODE = 10001
    }
}
