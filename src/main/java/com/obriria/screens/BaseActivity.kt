/*
 * Hosts the shared behaviour of subscription screens and of the HTML info screen. On creation it
 * reads the screen data held by ScreenProvider; if none is held, it schedules a relaunch of a
 * stored activity class, covers the screen with a WhiteFragment in onStart and starts the relaunch
 * 350 ms after onResume. Purchase clicks are debounced, sent through AFStoreManager, and the
 * result is mapped to analytics or a dialog; validation success logs the purchase, completes the
 * screen and finishes it. It also handles close and back, parses JSON screen config and routes web
 * view links.
 */
package com.obriria.screens

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obriria.analytics.AFEvents
import com.obriria.billing.AFStoreManager
import com.obriria.billing.AuthDialog
import com.obriria.billing.configuration.AFStoreSpotLogicType
import com.obriria.billing.service.BillingService
import com.obriria.billing.utils.ConfigurationUtils
import com.obriria.billing.validation.ValidationCallback
import com.obriria.data.ScreenProvider
import com.obriria.db.shared.preferences.AFSharedPreferencesManager
import com.obriria.network.manager.NoInternetDialog
import com.obriria.screens.before.after.SubscriptionActivity
import com.obriria.screens.sneakers.SneakersActivity
import com.obriria.screens.sneakersBA.SneakersBAActivity
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.StringReader
import java.lang.reflect.Type
import java.util.Calendar

abstract class BaseActivity : AppCompatActivity(), ValidationCallback.ValidationListener {

    /**
     * Set only in onCreate, and only when isSubscriptionScreen is true; screens that turn it off
     * must not touch members that read data (callScreenName, getViewConfig, initCloseButton,
     * closeCLick), or an uninitialized-property exception is thrown.
     */
    protected lateinit var data: ScreenProvider.Data
    /**
     * While false, onBackPressed swallows the back press; subclasses turn it on.
     */
    protected var isEnabledOnBackPressed = false

    /**
     * Time of the last accepted purchase click; null until the first one.
     */
    private var lastTimeSubscriptionClick: Long? = null
    /**
     * Non-null means no screen data was held at creation; onStart covers the screen and onResume
     * launches this intent once.
     */
    protected var recreateIntent: Intent? = null
    private val RECREATE_CKASS_KEY = "RECREATE_CKASS_KEY"
    /**
     * Class to relaunch; replaced by the saved-state value or by data.recreateClassName in
     * onCreate.
     */
    private var recreateClassName = "com.obriria.getfit.presentation.ui.activities.SplashActivity"

    protected val billingTerms = "BillingTerms"
    protected val billingTermsFormatter = "http://$billingTerms"

    private val noInternetDialog by lazy {
        NoInternetDialog()
    }

    private val authDialog by lazy {
        AuthDialog()
    }

    protected var isSubscriptionScreen = true
    /**
     * Lazy, so reading it before data is assigned throws.
     */
    private val callScreenName by lazy { data.spotTitle }
    /**
     * Analytics label picked by the concrete subclass; any other subclass gets "Not found".
     */
    private val subscriptionScreenName by lazy {
        when (this) {
            is SubscriptionActivity -> "Before/After Old"
            is SneakersActivity -> "Sneakers"
            is SneakersBAActivity -> "Sneakers alt"
            else -> "Not found"
        }
    }

    /**
     * Product of the last accepted purchase click, read by the success and validation analytics
     * calls.
     */
    var productId = "Not found"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var data = ScreenProvider.data
        // Subclasses must set isSubscriptionScreen before calling super.onCreate for it to take
        // effect here.
        if (isSubscriptionScreen) {
            if (data == null) {
                recreateIntent =
                        Intent().apply {
                            // A class name saved in onSaveInstanceState wins, so a recreated
                            // instance relaunches the same class.
                            recreateClassName = savedInstanceState?.getString(RECREATE_CKASS_KEY) ?: recreateClassName
                            component = ComponentName(this@BaseActivity, recreateClassName)

                            // CLEAR_TASK with NEW_TASK clears the current task, so the relaunched
                            // class starts fresh without this screen behind it.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                // Empty values give data a value, so the lazy names and later reads do not throw
                // before the relaunch runs.
                data = ScreenProvider.Data(
                        "",
                        null,
                        0,
                        ScreenProvider.Gender.NONE,
                        "",
                        BaseActivity::class.java,
                        { }
                )
            } else {
                recreateIntent = null
                // Kept so onSaveInstanceState can store it.
                recreateClassName = data.recreateClassName.name
            }
            this.data = data
            // Logged on every creation of a subscription screen, including the relaunch path,
            // where callScreenName is "".
            AFEvents.logPremiumScreenShownEvent(this, subscriptionScreenName, callScreenName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(RECREATE_CKASS_KEY, recreateClassName)
    }

    companion object {

        /**
         * A lenient JsonReader accepts relaxed JSON; any parse failure returns null, and T is not
         * checked against classType, so callers must pass a matching Type.
         */
        fun <T> getConfig(classType: Type, text: String): T? {
            val reader = JsonReader(StringReader(text))
            reader.isLenient = true

            return try {
                Gson().fromJson(reader, classType)
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment sits over the whole content view, so the screen stays hidden until the
        // relaunch.
        if (recreateIntent != null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, WhiteFragment())
                    .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen is applied again on every resume.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (isSubscriptionScreen) {
            findViewById<View>(android.R.id.content)?.postDelayed(
                    {
                        // recreateIntent is cleared before startActivity, so later resumes do not
                        // relaunch again; if the content view is missing, nothing is posted.
                        recreateIntent?.apply {
                            recreateIntent = null
                            startActivity(this)
                            overridePendingTransition(0, 0)
                        }
                    },
                    350
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also forwarded to AFStoreManager together with this activity.
        AFStoreManager.onActivityResult(requestCode, data, this)
    }

    override fun onBackPressed() {
        if (isEnabledOnBackPressed) {
            super.onBackPressed()
        }
    }

    /**
     * Same lenient parse as getConfig, but on data.screenConfig.
     */
    protected fun <T> getViewConfig(typeOfT: Type): T? {
        val screenConfig = data.screenConfig

        val reader = JsonReader(StringReader(screenConfig))
        reader.isLenient = true

        return try {
            Gson().fromJson(reader, typeOfT)
        } catch (e: Exception) {
            null
        }
    }

    fun purchaseClick(productId: String) {
        // A click counts only if more than 1000 ms have passed since the last accepted one: after
        // 4500, a click at 5000 (4000 <= 4500) is dropped and one at 5600 (4600 > 4500) passes.
        // Dropped clicks do not move the timestamp.
        Calendar.getInstance().timeInMillis.let { currentTime ->
            if (currentTime - 1000 <= (lastTimeSubscriptionClick ?: 0L)) {
                return
            }
            lastTimeSubscriptionClick = currentTime
        }
        // Stored before the purchase starts, so the callback and onValidationSuccess report this
        // product.
        this@BaseActivity.productId = productId

        val inAppSku = AFStoreManager.getInAppProduct(productId)
        AFStoreManager.showPurchaseProduct(this, inAppSku) { billingResponseType ->
            when (billingResponseType) {
                // SUCCESS logs only the selection; the purchase event is logged in
                // onValidationSuccess.
                BillingService.BillingResponseType.SUCCESS -> {
                    AFEvents.logPremiumOptionSelectedEvent(
                            this, subscriptionScreenName, callScreenName, this.productId
                    )
                }
                BillingService.BillingResponseType.NOT_AUTH -> authDialog.show(supportFragmentManager, null)
                BillingService.BillingResponseType.NOT_INTERNET -> noInternetDialog.show(supportFragmentManager, null)
                else -> {
                }
            }
        }
    }

    /**
     * A View extension, so any view can serve as the close button; INVISIBLE keeps its layout
     * space. A null subscriptionState keeps it visible.
     */
    protected fun View.initCloseButton() {
        val isCustomFreeTrial =
                data.subscriptionState?.logicType == AFStoreSpotLogicType.CUSTOM_FREE_TRIAL
        val isBlocking = data.subscriptionState?.logicType == AFStoreSpotLogicType.BLOCKING
        val isFinishedCustomFreeTrial = ConfigurationUtils.isFinishedCustomFreeTrial()
        if (isBlocking || (isCustomFreeTrial && isFinishedCustomFreeTrial)) {
            visibility = View.INVISIBLE
        }
    }

    protected fun closeCLick() {
        val isCustomFreeTrial =
                data.subscriptionState?.logicType == AFStoreSpotLogicType.CUSTOM_FREE_TRIAL
        val isPaywall = data.subscriptionState?.logicType == AFStoreSpotLogicType.PAYWALL

        AFSharedPreferencesManager.getInstance().apply {
            // The trial end is set only once, while it is still 0: a duration of 3 stores the time
            // 3 days from now.
            if (isCustomFreeTrial && finishCustomTrial == 0L) {
                Calendar
                        .getInstance()
                        .apply { add(Calendar.DAY_OF_YEAR, data.customFreeTrialDuration) }
                        .also {
                            finishCustomTrial = it.timeInMillis
                        }
            }
        }
        // The flag is false only for PAYWALL and true otherwise, including a null
        // subscriptionState.
        ScreenProvider.onCompletedScreen(!isPaywall)
        finish()
    }

    /**
     * Each read of the getter builds a new client.
     */
    val baseWebViewClient: WebViewClient get() {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A URL containing "billingterms" in any case opens the subscription info screen
                // under a fixed remote key instead of loading.
                request?.url?.toString()?.let { url ->
                    if (url.toLowerCase().contains(billingTerms.toLowerCase())) {
                        startActivity(
                                MenuHtmlActivity.newIntent(
                                        this@BaseActivity,
                                        MenuHtmlActivity.Type.ABOUNT_SUBSCRIPTION,
                                        "android_about_subscription"
                                )
                        )
                        return true
                    }
                }
                // Every other URL is handed to an external app, and a missing app is ignored;
                // returning true means the WebView itself never loads the link.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }
    }

    /**
     * A null key is passed on as "".
     */
    fun openInfoScreen(informationHTMLKey: String?) {
        startActivity(
                MenuHtmlActivity.newIntent(
                        this,
                        MenuHtmlActivity.Type.INFORMATION,
                        informationHTMLKey ?: ""
                )
        )
    }

    override fun onValidationSuccess() {
        // The purchase event fires 1500 ms later, after finish() has run; the screen is completed
        // with true.
        Handler().postDelayed(
                { AFEvents.logPremiumOptionPurchasedEvent(this, subscriptionScreenName, callScreenName, productId) },
                1500
        )
        ScreenProvider.onCompletedScreen(true)
        finish()
    }

    override fun onValidationFailure(errorMessage: String) {
    }

    override fun onValidationShowProgress() {
    }

    override fun onValidationHideProgress() {
    }
}
