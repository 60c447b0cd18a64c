/*
 * Renders one of two selectable subscription cards, each created through newInstance with a side
 * and an initial selection. The host assigns config, product and configProduct. When the view is
 * created, the card is styled from the first or second button config, price placeholders in its
 * texts are filled, and the border is drawn for the selected or unselected state. A click on an
 * unselected card runs the card's own listener and then every registered listener, so sibling
 * cards can toggle their borders in response.
 */
package com.obriria.screens.before.after

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.obriria.afbilling.R
import com.obriria.billing.configuration.Product
import com.obriria.billing.product.InAppProduct
import com.obriria.screens.before.after.configuration.BeforeAfterConfig
import com.obriria.screens.before.after.configuration.SubscribeButton
import com.obriria.screens.configuration.set
import com.obriria.screens.utils.toDp
import java.util.Currency
import java.util.regex.Pattern

class SubscriptionCardFragment : Fragment() {


    /**
     * Listener for subscription card selection, both current and others
     */
    val listener = object : Listener {
        override fun onSelected(type: SubscriptionCardFragment.Type) {
            isSelected = this@SubscriptionCardFragment.type == type

            if (this@SubscriptionCardFragment.type == type) selected() else unselected()
        }
    }

    /**
     * You can add right now or remove back others listeners of selection method.
     */
    fun addListeners(vararg listeners: Listener) = otherListeners.addAll(listeners);

    fun removeListeners(vararg listeners: Listener) = otherListeners.removeAll(listeners);


    /**
     * Read in onViewCreated and on every selection change. If it is not assigned before the view
     * is created, no styling or price text is applied.
     */
    var config: BeforeAfterConfig? = null

    /**
     * Product with price
     */
    var product: InAppProduct? = null
        set(value) {
            // Resolves the Currency by matching priceCurrencyCode against all available
            // currencies. An unknown code or a null product leaves currency null, and the store
            // price is then shown without a symbol.
            field = value
            currency = field?.run {
                Currency.getAvailableCurrencies().find {
                    it.currencyCode == this.priceCurrencyCode
                }
            }
        }

    /**
     * Product which matches subscription card (e.g if it is left or right one) with config
     */
    var configProduct: Product? = null


    private var type = Type.LEFT


    private var isSelected: Boolean = false


    private var currency: Currency? = null


    private val otherListeners = arrayListOf<Listener>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val result = inflater.inflate(R.layout.fragment_subscription_card, container, false)

        // The side comes from the enum name stored by newInstance. valueOf throws on any value
        // other than LEFT or RIGHT.
        type = Type.valueOf(arguments?.getString(TYPE_KEY) ?: "")

        return result
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        when (type) {
            // Only the left card shows the discount badge, styled from config.discount when
            // present. The right card hides it with INVISIBLE, which keeps its space in the
            // layout.
            Type.LEFT -> {
                requireView().findViewById<FrameLayout>(R.id.discount).visibility = View.VISIBLE

                config?.discount?.apply {
                    requireView().findViewById<FrameLayout>(R.id.discount).set(this)

                    valueLabel?.apply {
                        requireView().findViewById<TextView>(R.id.discountTextView).set(this)

                    }

                }

                initView(config?.firstButton)
            }
            Type.RIGHT -> {
                requireView().findViewById<FrameLayout>(R.id.discount).visibility = View.INVISIBLE

                initView(config?.secondButton)
            }
        }


        // Clicks on an already selected card are ignored. The card's own listener runs first and
        // updates isSelected before the other listeners are told.
        view.setOnClickListener {
            if (!isSelected) {
                listener.onSelected(type)
                otherListeners.forEach { it.onSelected(type) }
            }
        }




        // The arguments are not updated on clicks, so a recreated view starts again from the
        // initial selection.
        isSelected = arguments?.getBoolean(IS_SELECTED_KEY, isSelected) ?: isSelected
        if (isSelected) selected() else unselected()
    }


    /**
     * Styles the card and each optional text view, filling price placeholders in each configured
     * text. Texts without a config keep the layout's content.
     */
    private fun initView(buttonConfig: SubscribeButton?) {
        buttonConfig?.apply {
            requireView().findViewById<ConstraintLayout>(R.id.cardView).set(this)

            title?.let { titleConfig ->
                requireView().findViewById<TextView>(R.id.titleFirst).apply {
                    set(titleConfig)
                    setPrice(this, buttonConfig)
                }
            }

            titlePrice?.let { titlePriceConfig ->
                requireView().findViewById<TextView>(R.id.titleSecond).apply {
                    set(titlePriceConfig)
                    setPrice(this, buttonConfig)
                }
            }

            subtitle?.let { subtitleConfig ->
                requireView().findViewById<TextView>(R.id.subtitle).apply {
                    set(subtitleConfig)
                    setPrice(this, buttonConfig)
                }
            }

        }
    }


    private fun setPrice(textView: TextView, buttonConfig: SubscribeButton) {

        // On this path the price comes from the store in micros: 9_990_000 becomes 9.99, is
        // formatted as "9.99" with the default locale's decimal separator, and is prefixed with
        // the currency symbol to replace [price].
        product?.priceAmountMicros?.apply {

            val dividedByMicros = this / 1_000_000.0

            val format = "%.2f".format(dividedByMicros)
            val currencySymbol = currency?.symbol ?: ""
            textView.text = textView.text.toString().replace(
                "[price]", currencySymbol +
                        format
            )


            // With a divider, [divided price] gets the price split by it, for example 9.99 / 3 =
            // 3.33, and the method returns here. Without a divider, execution continues into the
            // fallback below.
            buttonConfig.priceDivider?.apply {

                val dividedPrice = dividedByMicros / this

                val dividedFormatted = "%.2f".format(dividedPrice)
                textView.text = textView.text.toString().replace(
                    "[divided price]",
                    "$currencySymbol$dividedFormatted"
                )

                return
            }

        }

        // Fallback: derive the amount from the configured price string
        val mathcer = Pattern.compile("[^\\d+,.]")
        // Every character except digits, '+', ',' and '.' is stripped and commas become dots, so
        // "$4,99" gives 4.99, and with no divider [divided price] becomes "4.99". A missing
        // configProduct parses as "0". Any [price] still present gets the raw configured string.
        val value = (configProduct?.price ?: "0")

        val cleaned = mathcer.matcher(value).replaceAll("")



        val amount = cleaned.replace(",", ".").toDouble()
        val finalPrice = amount / (buttonConfig.priceDivider ?: 1)

        val finalFormatted = "%.2f".format(finalPrice)

        textView.text = textView.text.toString()
            .replace("[price]", configProduct?.price ?: "")
            .replace(
                "[divided price]",
                finalFormatted
            )


    }


    /**
     * Reuses the card's GradientDrawable background, or a new one if the background is another
     * type, and reassigns it at the end so a fresh drawable gets attached.
     */
    private fun selected() {

        val backgroundShape = requireView()
            .findViewById<ConstraintLayout>(R.id.cardView)
            .background as? GradientDrawable
            ?: GradientDrawable()

        // Width and colour come from the first button config, falling back to the second, for both
        // cards. No stroke is set unless both are present, and Color.parseColor throws on an
        // unparseable colour.
        val size = config?.firstButton?.borderSize ?: config?.secondButton?.borderSize
        size?.let { borderSize ->

            val color = config?.firstButton?.borderColor ?: config?.secondButton?.borderColor

            color?.let { borderColor ->
                requireView().apply {
                    findViewById<ConstraintLayout>(R.id.cardView).apply {
                        backgroundShape.setStroke(
                            borderSize.toDp(this.context).toInt(),
                            Color.parseColor(borderColor)
                        )
                    }
                }
            }

        }

        requireView()
            .findViewById<ConstraintLayout>(R.id.cardView)
            .background = backgroundShape

    }


    /**
     * Uses the same stroke width as the selected state but paints the stroke in the button
     * background colour, or white when none is configured.
     */
    private fun unselected() {

        val backgroundShape = requireView()
            .findViewById<ConstraintLayout>(R.id.cardView)
            .background as? GradientDrawable
            ?: GradientDrawable()


        val size = config?.firstButton?.borderSize ?: config?.secondButton?.borderSize
        size?.let { borderSize ->

            val color = config?.firstButton?.backgroundColor
                ?: config?.secondButton?.backgroundColor

            val calculatedColor = color?.run { Color.parseColor(this) } ?: Color.WHITE


            requireView().apply {
                findViewById<ConstraintLayout>(R.id.cardView).apply {

                    backgroundShape.setStroke(
                        borderSize.toDp(this.context).toInt(),
                        calculatedColor
                    )

                }
            }

        }

        requireView()
            .findViewById<ConstraintLayout>(R.id.cardView)
            .background = backgroundShape

    }


    companion object {

        private const val TYPE_KEY = "TYPE_KEY"
        private const val IS_SELECTED_KEY = "IS_SELECTED_KEY"

        /**
         * @param type defines is this the left or right subscription card
         * @param isSelected whether the card is selected initially
         */
        fun newInstance(type: Type, isSelected: Boolean) = SubscriptionCardFragment().apply {
            arguments = Bundle().apply {
                putString(TYPE_KEY, type.name)
                putBoolean(IS_SELECTED_KEY, isSelected)
            }
        }
    }


    enum class Type {
        LEFT, RIGHT
    }


    interface Listener {
        fun onSelected(type: Type)
    }
}
