/*
 * Renders one purchase button from a SubscribeButton config, the matching InAppProduct and its
 * Currency, and forwards taps to a caller-supplied listener. The host assigns config, product,
 * configProduct and onClick, and the view reads the first three once in onViewCreated, so they
 * must be set before the fragment's view is created. Assigning product also resolves currency,
 * which is then passed with the product data to setPrice on both labels.
 */
package com.obriria.screens.sneakers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.obriria.afbilling.R
import com.obriria.billing.configuration.Product
import com.obriria.billing.product.InAppProduct
import com.obriria.screens.before.after.configuration.SubscribeButton
import com.obriria.screens.configuration.ViewConfig
import com.obriria.screens.configuration.set
import com.obriria.screens.utils.onClick
import com.obriria.screens.utils.setPrice

import java.util.Currency

class SubscribeButtonFragment : Fragment() {

    var config: SubscribeButton? = null
    var product: InAppProduct? = null
        set(value) {
            field = value
            // Recomputed on every product assignment: a null product gives a null currency, and so
            // does a currency code that no available Currency matches (for example, "EUR" resolves
            // to the euro instance, while an unknown code yields null).
            currency = value?.let { product ->
                Currency.getAvailableCurrencies().firstOrNull { it.currencyCode == product.priceCurrencyCode }
            }
        }

    var configProduct: Product? = null

    var onClick: View.OnClickListener? = null

    var currency: Currency? = null
        /**
         * Only the product setter changes this, so currency always matches the last product
         * assigned.
         */
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A ViewConfig with a 1 border size, a black border colour and an 8 corner radius, passed
        // to set together with the button config.
        val defaultConfig = ViewConfig()
        defaultConfig.borderSize = 1f
        defaultConfig.borderColor = "#000000"
        defaultConfig.cornerRadius = 8f

        config?.let { view.set(it, defaultConfig) }

        config?.title?.let {
            view.findViewById<TextView>(R.id.titleButton).set(it)
        }

        config?.subtitle?.let {
            view.findViewById<TextView>(R.id.subtitleButton).set(it)
        }

        // Both labels get the same four arguments, after their text has been set from the title
        // and subtitle configs.
        config?.let {
            view.findViewById<TextView>(R.id.titleButton).setPrice(
                    product, configProduct, currency, it
            )

            view.findViewById<TextView>(R.id.subtitleButton).setPrice(
                    product, configProduct, currency, it
            )
        }

        // The listener is read when the tap happens, so onClick can be assigned or replaced after
        // the view exists; while it is null, taps do nothing.
        view.onClick {
            onClick?.onClick(it)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        return inflater.inflate(R.layout.fragment_subscribe_button, container, false)
    }

}
