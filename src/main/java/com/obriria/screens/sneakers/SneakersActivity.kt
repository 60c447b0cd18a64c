/*
 * Builds a subscription screen from a SneakersConfig. Two SubscribeButtonFragment instances each
 * get their button config, store product entry and in-app product, and are then added into the
 * firstButton and secondButton containers. The rest of onCreate fills in the HTML disclaimer,
 * background image, gradient, advantage list, titles, and close and info buttons from the same
 * config, skipping any section whose config part is null. Price text on the titles comes from the
 * private setPrice extension, which prefers the first fragment's data and falls back to the
 * second's. A posted runnable sizes the content area after layout.
 */
package com.obriria.screens.sneakers

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.obriria.afbilling.R
import com.obriria.billing.AFStoreManager
import com.obriria.billing.product.InAppProduct
import com.obriria.data.AFDataManager
import com.obriria.log.Logger
import com.obriria.screens.BaseActivity
import com.obriria.screens.before.after.configuration.SubscribeButton
import com.obriria.screens.configuration.set
import com.obriria.screens.sneakers.configuration.SneakersConfig
import com.obriria.screens.utils.onClick
import com.obriria.screens.utils.setPrice
import com.obriria.screens.utils.toDp
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_sneakers.*

class SneakersActivity: BaseActivity() {

    // Each fragment's config, configProduct and product are assigned in onCreate before the
    // fragment transaction adds it.
    private val firstFragment = SubscribeButtonFragment()
    private val secondFragment = SubscribeButtonFragment()

    // Resolved by the same product lookup as the fragments' product, and used only to pick the
    // productId passed to purchaseClick.
    private var firstProduct: InAppProduct? = null
    private var secondProduct: InAppProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sneakers)
        // A null config leaves every config-driven section below unset, and the product lookups
        // then use an empty id.
        @Suppress("UNCHECKED_CAST")
        val config: SneakersConfig? = getViewConfig(SneakersConfig::class.java) as SneakersConfig?

        firstProduct = AFStoreManager.getInAppProduct(
            AFDataManager.instance.configuration.products[config?.firstButton?.productID]?.productId ?: ""
        )

        secondProduct = AFStoreManager.getInAppProduct(
            AFDataManager.instance.configuration.products[config?.secondButton?.productID]?.productId ?: ""
        )

        // Lookup chain: the button's productID keys the configuration's products map, and that
        // entry's productId is then resolved by AFStoreManager; a missing link at any step gives
        // an empty id.
        firstFragment.config = config?.firstButton
        firstFragment.configProduct = AFDataManager.instance.configuration.products[config?.firstButton?.productID]
        firstFragment.product = AFStoreManager.getInAppProduct(firstFragment.configProduct?.productId ?: "")

        secondFragment.config = config?.secondButton
        secondFragment.configProduct = AFDataManager.instance.configuration.products[config?.secondButton?.productID]
        secondFragment.product = AFStoreManager.getInAppProduct(secondFragment.configProduct?.productId ?: "")

        // If no product was resolved, the click passes an empty id to purchaseClick.
        firstFragment.onClick = (View.OnClickListener {
            purchaseClick(firstProduct?.productId ?: "")
        })

        secondFragment.onClick = (View.OnClickListener {
            purchaseClick(secondProduct?.productId ?: "")
        })

        supportFragmentManager.beginTransaction()
            .add(R.id.firstButton, firstFragment)
            .add(R.id.secondButton, secondFragment)
            .commit()

        val disclaimer = AFDataManager.instance.remoteConfig.getString(config?.disclaimerKey)
        // Every occurrence of billingTerms in the remote text is replaced with
        // billingTermsFormatter before rendering.
        val formattedDisclaimer = disclaimer.replace(billingTerms, billingTermsFormatter)

        disclaimerHtml.loadDataWithBaseURL(null, formattedDisclaimer, "text/html", "UTF-8", null)
        // Color 0 is fully transparent, so the screen behind shows through the disclaimer.
        disclaimerHtml.setBackgroundColor(0)
        disclaimerHtml.webViewClient = baseWebViewClient

        // Prefer the preloaded background bitmap, fall back to loading it by url
        var imgLoaded = false
        // Any exception while reading or wrapping the preloaded bitmap is logged and leaves
        // imgLoaded false, so the url path below still runs.
        try {
            AFDataManager.instance.subscriptionBg[config?.image?.url]?.let {
                val drawable = BitmapDrawable(resources, it)
                bgImage.setImageDrawable(drawable)
                imgLoaded = true
            }
        }
        catch (ex: Exception) {
            Logger.exception(ex)
        }

        if (!imgLoaded) {
            try {
                // sneakers_bg is shown while loading and also when the load fails.
                Picasso.get()
                    .load(config?.image?.url)
                    .placeholder(R.drawable.sneakers_bg)
                    .error(R.drawable.sneakers_bg)
                    .into(bgImage)
            }
            catch (ex: Exception) {
                Logger.exception(ex)
            }
        }

        // Each gradient entry becomes one color stop, from top to bottom. An entry without a color
        // is transparent, and alpha scales 0..1 to 0..255; for example, alpha 0.5 on #FF0000 gives
        // argb(127, 255, 0, 0).
        config?.gradient?.let { list ->
            list
                .map { viewGradient ->
                    viewGradient.color?.let {
                        val startColor = Color.parseColor(it)
                        viewGradient.alpha?.let { alpha ->
                            Color.argb((alpha * 255).toInt(), Color.red(startColor), Color.green(startColor), Color.blue(startColor))
                        } ?: startColor
                    } ?: Color.TRANSPARENT
                }
                .apply {
                    val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.toIntArray())
                    bg.background = gd
                }
        }

        config?.advantages?.let {
            it.items?.let { items ->
                recyclerSneakers.layoutManager = LinearLayoutManager(this)
                // Checkmarks are shown when the flag is absent.
                val showChecked = it.isCheckMarksEnabled ?: true
                recyclerSneakers.adapter = SneakersAdapter(items, showChecked)
            }
        }

        config?.firstTitle?.let {
            title1.set(it)
            // All three text views are priced against firstButton, or against secondButton only
            // when firstButton is null.
            title1.setPrice(config.firstButton ?: config.secondButton)
        }

        config?.secondTitle?.let {
            title2.set(it)
            title2.setPrice(config.firstButton ?: config.secondButton)
        }

        config?.subtitle?.let {
            subtitle.set(it)
            subtitle.setPrice(config.firstButton ?: config.secondButton)
        }

        config?.closeButton?.let {
            closeButton.set(it)
            it.image?.let{ viewImage ->
                closeImage.set(viewImage)
            }
        }

        config?.infoButton?.let {
            buttonInfo.set(it)
            it.image?.let{ viewImage ->
                imageInfo.set(viewImage)
            }
        }

        // initCloseButton and both click handlers are set whether or not the matching config
        // sections were present.
        closeButton.initCloseButton()
        closeButton.onClick {
            closeCLick()
        }

        buttonInfo.onClick {
            openInfoScreen(config?.informationHTMLKey)
        }

        // Content takes the root height minus 40dp
        contentSneakers.post(object: Runnable {
            // Posted so it runs after layout, when root.height has been measured; for example, a
            // root of 1000 px with toDp giving 80 sets the content height to 920.
            override fun run() {
                val params = contentSneakers.layoutParams
                params.height = root.height - 40f.toDp(this@SneakersActivity).toInt()
                contentSneakers.layoutParams = params
            }
        })
    }

    // Does nothing when buttonConfig is null. Each data argument takes the first fragment's value
    // and falls back to the second fragment's when that is null, so one text view can mix data
    // from both.
    private fun TextView.setPrice(buttonConfig: SubscribeButton?) {
        buttonConfig?.let {
            setPrice(
                firstFragment.product ?: secondFragment.product,
                firstFragment.configProduct ?: secondFragment.configProduct,
                firstFragment.currency ?: secondFragment.currency,
                buttonConfig
            )
        }
    }

}
