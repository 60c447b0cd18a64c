/*
 * Builds a subscription screen with two product cards, rendered HTML text, a header image and a
 * rating pager that advances by itself. In onCreate, each card fragment gets the screen config,
 * the product config chosen by its button's productID and the store product for that id. The
 * shared listener copies the chosen card's product into selectedProduct, which the continue button
 * reads when tapped. The HTML text comes from remote config strings. The header image comes from a
 * bitmap cache, or from Picasso when the cache has none. onStart and onStop start and pause the
 * pager timer and add and remove the cards' listeners as a matched pair.
 */
package com.obriria.screens.before.after

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.webkit.WebView
import com.obriria.afbilling.R
import com.obriria.billing.AFStoreManager
import com.obriria.billing.product.InAppProduct
import com.obriria.data.AFDataManager
import com.obriria.data.ScreenProvider
import com.obriria.log.Logger
import com.obriria.screens.BaseActivity
import com.obriria.screens.before.after.configuration.BeforeAfterConfig
import com.obriria.screens.configuration.ViewConfig
import com.obriria.screens.configuration.set
import com.obriria.screens.utils.onClick
import com.obriria.screens.utils.toDp
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_subscription.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SubscriptionActivity: BaseActivity() {

    /**
     * Holds the product the continue button buys. It starts as the left card's product because
     * onCreate calls onSelected(LEFT), and it stays null when the store returned no product for
     * that card.
     */
    private var selectedProduct: InAppProduct? = null

    /**
     * Both cards are created along with the activity, so the listeners, the transaction and the
     * lifecycle methods all use the same two instances.
     */
    private val leftFragment = SubscriptionCardFragment.newInstance(SubscriptionCardFragment.Type.LEFT, true)
    private val rightFragment = SubscriptionCardFragment.newInstance(SubscriptionCardFragment.Type.RIGHT, false)

    /**
     * The animator's 0 to 1 values are never read. It works only as a repeating timer, and each
     * repeat moves the rating pager one page.
     */
    private val animator =  ValueAnimator.ofInt(0, 1)

    val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Reads the card's product when the selection happens, so each card's product must be assigned
     * before the first call.
     */
    private val listener = object: SubscriptionCardFragment.Listener {
        override fun onSelected(type: SubscriptionCardFragment.Type) {
            selectedProduct = when (type) {
                SubscriptionCardFragment.Type.LEFT -> leftFragment.product
                SubscriptionCardFragment.Type.RIGHT -> rightFragment.product
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        val config = getViewConfig<BeforeAfterConfig>(BeforeAfterConfig::class.java)

        val disclaimer = AFDataManager.instance.remoteConfig.getString(config?.disclaimerKey)
        // Replaces every occurrence of billingTerms in the remote disclaimer text with
        // billingTermsFormatter before rendering it.
        val disclaimerResult = disclaimer.replace(billingTerms, billingTermsFormatter)
        disclaimerHtml.loadDataWithBaseURL(null, disclaimerResult, "text/html", "UTF-8", null)
        disclaimerHtml.setBackgroundColor(Color.TRANSPARENT)
        disclaimerHtml.webViewClient = baseWebViewClient
        val resultsHtml = AFDataManager.instance.remoteConfig.getString(config?.resultsHTMLKey)
        findViewById<WebView>(R.id.resultsHtml).loadDataWithBaseURL(null, resultsHtml, "text/html", "UTF-8", null)
        findViewById<WebView>(R.id.resultsHtml).setBackgroundColor(Color.TRANSPARENT)

        config?.let { rootScroll.set(it) }

        leftFragment.config = config
        // The lookup key is null when the config or its firstButton is missing.
        leftFragment.configProduct = AFDataManager.instance.configuration.products[config?.firstButton?.productID]
        leftFragment.product = AFStoreManager.getInAppProduct(leftFragment.configProduct?.productId.orEmpty())
        rightFragment.config = config
        rightFragment.configProduct = AFDataManager.instance.configuration.products[config?.secondButton?.productID]
        rightFragment.product = AFStoreManager.getInAppProduct(rightFragment.configProduct?.productId.orEmpty())

        // Must come after both products are assigned, or the default selection would pick up a
        // product that has not been set yet.
        listener.onSelected(SubscriptionCardFragment.Type.LEFT)

        val fallbackDrawable = if (data.gender == ScreenProvider.Gender.FEMALE)
            R.drawable.woman_tutorial_title else
            R.drawable.man_tutorial_title
        // Falls back to Picasso when no cached background could be applied
        var cachedImageSet = false
        try {
            // The cache is keyed by the config's image URL. A hit is shown directly and Picasso is
            // skipped.
            val cachedBitmap = AFDataManager.instance.subscriptionBg[config?.image?.url]
            if (cachedBitmap != null) {
                val drawable = BitmapDrawable(resources, cachedBitmap)
                imageTitle.setImageDrawable(drawable)
                cachedImageSet = true
            }
        } catch (e: Exception) {
            Logger.exception(e)
        }
        // Picasso shows the gender-based drawable while the image loads and again if the load
        // fails.
        if (!cachedImageSet) {
            try {
                Picasso.get()
                        .load(config?.image?.url)
                        .placeholder(fallbackDrawable)
                        .error(fallbackDrawable)
                        .into(imageTitle)
            } catch (e: Exception) {
                Logger.exception(e)
            }
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.leftCard, leftFragment)
                .replace(R.id.rightCard, rightFragment)
                .commit()

        config?.continueButton?.let {
            val buttonConfig = ViewConfig()
            buttonConfig.cornerRadius = 8f
            continueButton.set(it, buttonConfig)
        }
        with(continueButton) {
            onClick {
                // Reads selectedProduct at the moment of the click, so the purchase follows the
                // most recent card selection.
                purchaseClick(selectedProduct?.productId.orEmpty())
            }
        }

        val adapter = RateViewPagerAdapter(supportFragmentManager, config?.scores?.data)
        rateViewPager.adapter = adapter
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        // switchDelay is in seconds. A value of 1.2 gives 1200 ms per page, and a missing value
        // gives 2.5 × 1000 = 2500 ms.
        animator.duration = ((config?.scores?.switchDelay ?: 2.5f) * 1000).toLong()
        animator.addListener(object : Animator.AnimatorListener {
            // Each repeat moves the rating pager to the next page
            override fun onAnimationRepeat(animation: Animator) {
                // Skipping this when the adapter is empty avoids taking a modulo by zero.
                if (adapter.count > 0) {
                    // Wraps back to the start. With 3 pages, page 2 becomes (2 + 1) % 3 = 0.
                    rateViewPager.currentItem = (rateViewPager.currentItem + 1) % adapter.count
                }
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
        })

        config?.closeButton?.let {
            buttonClose.set(it)
            it.image?.let { imageClose.set(it) }
        }

        config?.infoButton?.let {
            buttonInfo.set(it)
            it.image?.let { imageInfo.set(it) }
        }

        buttonClose.initCloseButton()
        buttonClose.onClick { closeCLick() }
        buttonInfo.onClick { openInfoScreen(config?.informationHTMLKey) }

        // Blocks manual swiping of the rating pager
        rateViewPager.setOnTouchListener { _, _ -> true }
        disclaimerTitle.setOnClickListener {
            // Scrolls the root view so the results HTML view's top edge lines up with the visible
            // area.
            rootScroll.scrollTo(0, findViewById<WebView>(R.id.resultsHtml).y.toInt())
        }

        // post defers this until after layout, when rootScroll.height has been measured. With a
        // height of 800 px and a density of 2, the content gets 800 − 80 = 720 px.
        contentBeforeAfter.post {
            val layoutParams = contentBeforeAfter.layoutParams
            layoutParams.height = rootScroll.height - 40f.toDp(this).toInt()
            contentBeforeAfter.layoutParams = layoutParams
        }
    }

    override fun onStart() {
        super.onStart()
        animator.start()
        // Registers on each card the other card's listener plus this activity's listener. onStop
        // removes the same pairs, which keeps the registrations matched across repeated start and
        // stop cycles.
        leftFragment.addListeners(rightFragment.listener, listener)
        rightFragment.addListeners(leftFragment.listener, listener)
    }

    override fun onStop() {
        super.onStop()
        // Pausing stops page changes while the screen is not visible.
        animator.pause()
        leftFragment.removeListeners(rightFragment.listener, listener)
        rightFragment.removeListeners(leftFragment.listener, listener)
    }

}
