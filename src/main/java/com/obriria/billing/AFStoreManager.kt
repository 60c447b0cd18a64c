/*
 * A singleton that holds the billing state, so initialize must run first. initialize stores the
 * application, configures ValidKeys, builds the BillingService, caches store details for the
 * configured products and seeds isSubs. isSubs is shared state. initialize sets it, and a
 * validation can only raise it to true. getActualIsSubs reads it, for example for AFAdsManager's
 * premium check, and every change is passed to the listeners. A purchase goes through
 * showPurchaseProduct, BillingService.purchase, a posted onActivityResult and validate, then
 * through ValidationClient and ValidationCallback back to the listener on the main thread.
 */
package com.obriria.billing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.obriria.billing.product.InAppProduct
import com.obriria.billing.service.BillingService
import com.obriria.billing.validation.ValidKeys
import com.obriria.billing.validation.ValidationCallback
import com.obriria.billing.validation.ValidationClient
import com.obriria.billing.validation.body.ValidationRequest
import com.obriria.billing.validation.body.ValidationResponse
import com.obriria.data.AFDataManager
import com.obriria.data.ScreenProvider
import com.obriria.db.shared.preferences.AFSharedPreferencesManager

/**
 * The store side of the SDK: store products, the user's subscription state (from the store's owned
 * purchases and the validation server), purchases and the subscription screen of each spot.
 */
object AFStoreManager {

    /**
     * Null before initialize, so validate would send a null packageName.
     */
    private var application: Application? = null
    private var billingService: BillingService? = null
    /**
     * Keyed by the store's productId; if ids repeat, the later product overwrites the earlier one.
     */
    private val inAppProducts = HashMap<String, InAppProduct>()
    /**
     * Each listener is called on every setIsSubs call, even when the value repeats.
     */
    private val isSubsListeners = ArrayList<(Boolean) -> Unit>()

    /** Null until the store has been asked. */
    private var isSubs: Boolean? = null

    fun initialize(application: Application, baseUrl: String, apiKey: String, secretKey: String) {
        this.application = application
        ValidKeys.init(baseUrl, apiKey, secretKey)
        val service = BillingService(application)
        billingService = service
        // Configured products that have no productId are skipped.
        val productIds = AFDataManager.instance.configuration.products.values.mapNotNull { it.productId }
        service.getProducts(productIds).forEach { product -> product.productId?.let { inAppProducts[it] = product } }
        // Any owned purchase at all counts as subscribed; an empty list gives false.
        setIsSubs(service.getPurchases().isNotEmpty())
    }

    fun getActualIsSubs(): Boolean? = isSubs

    fun addIsSubsListener(listener: (Boolean) -> Unit) {
        isSubsListeners.add(listener)
    }

    fun removeIsSubsListener(listener: (Boolean) -> Unit) {
        isSubsListeners.remove(listener)
    }

    private fun setIsSubs(value: Boolean) {
        isSubs = value
        // Iterates over a copy, so a listener that removes itself during the call does not cause a
        // ConcurrentModificationException.
        isSubsListeners.toList().forEach { it(value) }
    }

    fun getInAppProduct(productId: String): InAppProduct? = inAppProducts[productId]

    /**
     * Opens the subscription screen configured for spot, unless the user is subscribed; completed
     * gets whether the user may go on.
     */
    fun requestSubscriptionScreen(
            activity: Activity,
            spot: String,
            gender: ScreenProvider.Gender,
            recreateClass: Class<*>,
            completed: (Boolean) -> Unit
    ) {
        // Only a known true skips the screen; null (not yet asked) or false shows it.
        if (isSubs == true) {
            completed(true)
            return
        }
        val state = AFDataManager.instance.configuration.spots[spot]
        // A spot missing from the configuration gives a null state, so the screen gets an empty
        // config and a trial of 0.
        val screenConfig = state?.screenConfigKey?.let { AFDataManager.instance.remoteConfig.getString(it) } ?: ""
        ScreenProvider.showSubscriptionScreen(
                activity,
                ScreenProvider.Data(screenConfig, state, state?.customFreeTrialDuration ?: 0, gender, spot, recreateClass, completed)
        )
    }

    /**
     * Starts the store's buy flow for product. The store answers at once, so its result data is
     * handed to onActivityResult as the buy screen's result.
     */
    fun showPurchaseProduct(
            activity: Activity,
            product: InAppProduct?,
            callback: (BillingService.BillingResponseType) -> Unit
    ) {
        val service = billingService
        val productId = product?.productId
        // When the store manager is not initialized or the product has no id, ERROR is reported
        // and no purchase is tried.
        if (service == null || productId == null) {
            callback(BillingService.BillingResponseType.ERROR)
            return
        }
        // purchase runs the lambda before it returns, and only on SUCCESS. Posting to the main
        // looper makes validation start after callback has received SUCCESS. If the activity is
        // not a ValidationListener, the result data is dropped.
        callback(service.purchase(productId) { data ->
            (activity as? ValidationCallback.ValidationListener)?.let { listener ->
                Handler(Looper.getMainLooper()).post { onActivityResult(BillingService.REQUEST_CODE, data, listener) }
            }
        })
    }

    /**
     * A purchase in the buy flow's result is validated at the server; anything else is a failure.
     */
    fun onActivityResult(requestCode: Int, data: Intent?, listener: ValidationCallback.ValidationListener) {
        // Other request codes return without calling the listener.
        if (requestCode != BillingService.REQUEST_CODE) return
        val purchase = billingService?.getPurchase(data)
        if (purchase == null) {
            listener.onValidationFailure("The purchase was not completed")
            return
        }
        // Validates as the stored firebaseAuthId user; the outcome reaches the caller only through
        // the listener.
        validate(purchase.productId, purchase.purchaseToken, AFSharedPreferencesManager.getInstance().firebaseAuthId, listener) { _, _ -> }
    }

    /**
     * Asks the validation server whether the user uid is subscribed.
     */
    fun isSubs(
            listener: ValidationCallback.ValidationListener,
            uid: String?,
            result: (Boolean, ValidationResponse.SubscriptionState?) -> Unit
    ) {
        // With no uid there is no network call, and the listener is told of the failure before
        // result runs.
        if (uid == null) {
            listener.onValidationFailure("No user id")
            result(false, null)
            return
        }
        // With no product and no token, this checks the user alone.
        validate(null, null, uid, listener, result)
    }

    private fun validate(
            productId: String?,
            purchaseToken: String?,
            uid: String?,
            listener: ValidationCallback.ValidationListener,
            result: (Boolean, ValidationResponse.SubscriptionState?) -> Unit
    ) {
        // The hide call comes first in the callback, and ValidationCallback posts exactly one
        // result, so each show is paired with one hide.
        listener.onValidationShowProgress()
        val request = ValidationRequest(application?.packageName, uid, productId, purchaseToken)
        ValidationClient.validate(request, ValidationCallback { response ->
            listener.onValidationHideProgress()
            val state = response?.subscriptionState
            // ACTIVE or GRACE_PERIOD gives true; any other state, or a null response, gives false.
            val isActive = state == ValidationResponse.SubscriptionState.ACTIVE ||
                    state == ValidationResponse.SubscriptionState.GRACE_PERIOD
            // A failed check leaves the earlier value, so isSubs is never lowered here.
            if (isActive) setIsSubs(true)
            // The order is isSubs and its listeners, then result, then the listener's success or
            // failure.
            result(isActive, state)
            if (isActive) listener.onValidationSuccess()
            else listener.onValidationFailure(if (response == null) "Validation failed" else "Subscription state: $state")
        })
    }
}
