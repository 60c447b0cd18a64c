/*
 * Builds a two-option subscription screen from an optional SneakersBAConfig. Each button is a
 * SubscribeButtonFragment whose config, product data and click listener are filled in onCreate
 * before the fragments are added. The rest of onCreate loads a disclaimer from remote config into
 * a WebView, shows a background image from a cache or from Picasso, and builds an optional
 * gradient. It also styles the title, subtitle, discount, close and info views, then resizes the
 * content area once layout has run. A button tap calls purchaseClick with that button's product
 * id.
 */
package com.obriria.screens.sneakersBA

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.obriria.afbilling.R
import com.obriria.billing.AFStoreManager
import com.obriria.billing.product.InAppProduct
import com.obriria.data.AFDataManager
import com.obriria.log.Logger
import com.obriria.screens.BaseActivity
import com.obriria.screens.before.after.configuration.SubscribeButton
import com.obriria.screens.configuration.set
import com.obriria.screens.sneakers.SubscribeButtonFragment
import com.obriria.screens.sneakersBA.configuration.SneakersBAConfig
import com.obriria.screens.utils.onClick
import com.obriria.screens.utils.setPrice
import com.obriria.screens.utils.toDp
import com.squareup.picasso.Picasso

class SneakersBAActivity : BaseActivity() {

    private val firstFragment = SubscribeButtonFragment()
    private val secondFragment = SubscribeButtonFragment()

    private var firstProduct: InAppProduct? = null
    private var secondProduct: InAppProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sneakers_ba)
        // Config may be null; every later use of it is null-safe, so any view whose config part is
        // missing keeps its layout defaults.
        val config = getViewConfig(SneakersBAConfig::class.java) as SneakersBAConfig?

        firstProduct = AFStoreManager.getInAppProduct(
                AFDataManager.instance.configuration.products[config?.firstButton?.productID]?.productId
                        ?: ""
        )
        // A button with no productID, or one missing from configuration.products, passes "" to
        // getInAppProduct.
        secondProduct = AFStoreManager.getInAppProduct(
                AFDataManager.instance.configuration.products[config?.secondButton?.productID]?.productId
                        ?: ""
        )

        // These fields must be set before the transaction below, because the fragment reads them
        // when its view is created.
        firstFragment.config = config?.firstButton
        firstFragment.configProduct = AFDataManager.instance.configuration.products[config?.firstButton?.productID]
        firstFragment.product =
                AFStoreManager.getInAppProduct(firstFragment.configProduct?.productId ?: "")
        secondFragment.config = config?.secondButton
        secondFragment.configProduct = AFDataManager.instance.configuration.products[config?.secondButton?.productID]
        secondFragment.product =
                AFStoreManager.getInAppProduct(secondFragment.configProduct?.productId ?: "")
        // firstProduct is read at click time; if it is null, purchaseClick receives "".
        firstFragment.onClick = View.OnClickListener {
            purchaseClick(firstProduct?.productId ?: "")
        }
        secondFragment.onClick = View.OnClickListener {
            purchaseClick(secondProduct?.productId ?: "")
        }

        config?.discount?.let {

            findViewById<FrameLayout>(R.id.discount_ba).set(it)

            it.valueLabel?.let { label ->
                findViewById<TextView>(R.id.discountTextViewBA).set(label)
            }

        }

        // The fragments go into the containers R.id.firstButton and R.id.secondButton.
        supportFragmentManager.beginTransaction()
                .add(R.id.firstButton, firstFragment)
                .add(R.id.secondButton, secondFragment)
                .commit()

        val htmlLoad = AFDataManager.instance.remoteConfig.getString(config?.disclaimerKey)

        // Every occurrence of billingTerms in the remote HTML is replaced with
        // billingTermsFormatter before display.
        val htmlLoadTerms = htmlLoad.replace(billingTerms, billingTermsFormatter)

        // The HTML is loaded as UTF-8 with no base URL.
        findViewById<WebView>(R.id.disclaimerHtml)
                .loadDataWithBaseURL(null, htmlLoadTerms, "text/html", "UTF-8", null)

        findViewById<WebView>(R.id.disclaimerHtml)
                .setBackgroundColor(Color.TRANSPARENT)

        findViewById<WebView>(R.id.disclaimerHtml).webViewClient = baseWebViewClient

        // The cached bitmap keyed by the image URL is tried first; only when it is absent, or that
        // attempt throws, does Picasso load the URL, showing sneakers_bg as both placeholder and
        // error image.
        var bgLoaded = false

        try {
            val bg = AFDataManager.instance.subscriptionBg[config?.image?.url]
            bg?.let {
                findViewById<ImageView>(R.id.bgImage)
                        .setImageDrawable(
                                BitmapDrawable(resources, it)
                        )
                bgLoaded = true
            }
        } catch (e: Exception) {
            // Failures are only logged, so the screen still opens without its background.
            Logger.exception(e)
        }


        if (!bgLoaded) try {
            Picasso.get()
                    .load(config?.image?.url)
                    .placeholder(R.drawable.sneakers_bg)
                    .error(R.drawable.sneakers_bg)
                    .into(findViewById<ImageView>(R.id.bgImage))
        } catch (e: Exception) {
            Logger.exception(e)
        }

        // Each entry's colour string is parsed and its alpha, a fraction, is scaled to 0–255:
        // "#FF0000" with alpha 0.5 gives argb(127, 255, 0, 0), since 127.5 truncates to 127. An
        // entry with no colour becomes 0 and ignores its alpha.
        config?.gradient?.let { colors ->
            val gradientColors = colors.map {
                val colorString = it.color
                var color =
                        if (colorString != null) Color.parseColor(colorString)
                        else 0
                if (colorString != null) {
                    it.alpha?.let { alpha ->
                        color = Color.argb(
                                (255 * alpha).toInt(),
                                Color.red(color),
                                Color.green(color),
                                Color.blue(color)
                        )
                    }
                }
                color
            }
            // Colours run from top to bottom in the order they appear in the config list.
            val gDrawable =
                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors.toIntArray())
            findViewById<View>(R.id.sneakersAltGradientView).background = gDrawable
        }

        config?.firstTitle?.let {
            findViewById<TextView>(R.id.title1).set(it)
            // The title's price uses the first button config, falling back to the second.
            findViewById<TextView>(R.id.title1).setPrice(config.firstButton ?: config.secondButton)
        }

        config?.subtitle?.let {
            findViewById<TextView>(R.id.subtitle).set(it)
            findViewById<TextView>(R.id.subtitle).setPrice(config.firstButton ?: config.secondButton)
        }

        config?.closeButton?.let {
            findViewById<FrameLayout>(R.id.closeButton).set(it)
            it.image?.let { image ->
                findViewById<ImageView>(R.id.closeImage).set(image)
            }
        }

        config?.infoButton?.let {
            findViewById<FrameLayout>(R.id.buttonInfo).set(it)
            it.image?.let { image ->
                findViewById<AppCompatImageView>(R.id.imageInfo).set(image)
            }
        }


        // The close and info click handlers are attached whether or not config exists.
        findViewById<FrameLayout>(R.id.closeButton).initCloseButton()
        findViewById<FrameLayout>(R.id.closeButton).onClick(View.OnClickListener {
            closeCLick()
        })

        findViewById<FrameLayout>(R.id.buttonInfo).onClick {
            openInfoScreen(config?.informationHTMLKey)
        }

        // Content height is the root height minus 40dp
        findViewById<ConstraintLayout>(R.id.contentSneakers).apply {
            // post defers the work until after layout, when root has a measured height. If root is
            // 800 px and 40f.toDp returns 80, the content becomes 720 px tall.
            post {
                this@SneakersBAActivity.findViewById<ConstraintLayout>(R.id.contentSneakers).apply {
                    val params = layoutParams
                    params.height =
                            this@SneakersBAActivity.findViewById<ConstraintLayout>(R.id.root).height -
                                    40f.toDp(this@SneakersBAActivity).toInt()
                    layoutParams = params
                }
            }
        }

    }

    /**
     * Overloads the imported setPrice for the title and subtitle. It takes the product, config
     * product and currency from the first fragment, each falling back separately to the second
     * fragment's value, and does nothing when buttonConfig is null.
     */
    private fun TextView.setPrice(buttonConfig: SubscribeButton?) {
        buttonConfig?.let {
            setPrice(
                    firstFragment.product ?: secondFragment.product,
                    firstFragment.configProduct
                            ?: secondFragment.configProduct,
                    firstFragment.currency ?: secondFragment.currency,
                    it
            )
        }

    }

}
