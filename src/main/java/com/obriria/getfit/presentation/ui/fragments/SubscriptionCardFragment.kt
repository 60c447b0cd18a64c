/*
 * Shows one of two subscription offer cards, left or right, filling its texts from the host
 * activity's remote subscription config and the product's price, and styling itself as selected or
 * not. The type and the initial selection travel in the arguments and are read back in
 * onCreateView, which also resolves the colors and backgrounds that selected and unselected apply
 * later. Clicking an unselected card runs its own listener and then every listener added with
 * addListeners. A sibling card whose listener field was added that way compares the type and
 * deselects itself, so only the clicked card stays highlighted.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obriria.billing.product.InAppProduct
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity

class SubscriptionCardFragment : Fragment() {

    /**
     * Guards the click handler: a card that is already selected ignores further clicks.
     */
    private var isSelected: Boolean = false

    private var firstSelectedTextColor: Int = 0
    private var firstUnselectedTextColor: Int = 0
    private var secondSelectedTextColor: Int = 0
    private var secondUnselectedTextColor: Int = 0

    private var selectedBackground: Drawable? = null
    private var unselectedBackground: Drawable? = null

    private var type: Type = Type.LEFT
    /**
     * Listeners of other cards to notify on a click; duplicates are kept, and removeListeners
     * drops every copy of each listener it is given.
     */
    private val otherListeners = ArrayList<Listener>()

    /**
     * Must be set before onViewCreated for its price to replace [PRICE]; when it is null, the
     * placeholder is replaced with an empty string.
     */
    var product: InAppProduct? = null

    enum class Type {
        LEFT,
        RIGHT
    }

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"
        private const val IS_SELECTED_KEY = "IS_SELECTED_KEY"

        fun newInstance(type: Type, isSelected: Boolean): SubscriptionCardFragment {
            val fragment = SubscriptionCardFragment()

            val bundle = Bundle()
            // Stored by name and read back with Type.valueOf in onCreateView.
            bundle.putString(TYPE_KEY, type.name)
            bundle.putBoolean(IS_SELECTED_KEY, isSelected)
            fragment.arguments = bundle

            return fragment
        }
    }

    fun addListeners(vararg listener: Listener) =
            otherListeners.addAll(listener)


    fun removeListeners(vararg listener: Listener) =
            otherListeners.removeAll(listener)

    /**
     * Public so that a sibling card can register it. On a RIGHT card, onSelected(LEFT) sets
     * isSelected to false and applies unselected, while onSelected(RIGHT) selects the card. Both
     * branches call requireView, so this may run only while the view exists.
     */
    val listener = object : Listener {
        override fun onSelected(type: Type) {
            isSelected = this@SubscriptionCardFragment.type == type

            when (this@SubscriptionCardFragment.type == type) {
                true -> selected()
                false -> unselected()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_card, container, false)
        type = Type.valueOf(arguments?.getString(TYPE_KEY) ?: "")
        // Falls back to the field's current value only when there are no arguments at all.
        isSelected = arguments?.getBoolean(IS_SELECTED_KEY, false) ?: isSelected

        firstSelectedTextColor = ContextCompat.getColor(view.context, R.color.turquoise)
        secondSelectedTextColor = ContextCompat.getColor(view.context, R.color.turquoise)
        firstUnselectedTextColor = ContextCompat.getColor(view.context, R.color.black)
        secondUnselectedTextColor = ContextCompat.getColor(view.context, R.color.subscription_card_subtitle)

        selectedBackground = ContextCompat.getDrawable(view.context, R.drawable.subscription_card_stroke_selected)
        unselectedBackground = ContextCompat.getDrawable(view.context, R.drawable.subscription_card_stroke_unselected)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the host to be a BaseFullscreenActivity; otherwise the cast throws.
        val subsConfig = (activity as BaseFullscreenActivity).remoteConfigManager.subsConfig

        when (type) {
            Type.LEFT -> {
                // The LEFT card shows the discount badge and puts the price into the subtitle,
                // whose size is set to 15 sp.
                requireView().findViewById<FrameLayout>(R.id.discount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.discountTextView).text = subsConfig.discount
                requireView().findViewById<TextView>(R.id.titleFirst).text = subsConfig.leftTitle1
                requireView().findViewById<TextView>(R.id.titleSecond).text = subsConfig.leftTitle2
                requireView().findViewById<TextView>(R.id.subtitle).text = subsConfig.leftTitle3.replace("[PRICE]", product?.price ?: "")
                requireView().findViewById<TextView>(R.id.subtitle).textSize = 15f
            }
            Type.RIGHT -> {
                // INVISIBLE hides the badge but keeps the space it takes in the layout; on this
                // card the price goes into the second title.
                requireView().findViewById<FrameLayout>(R.id.discount).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.titleFirst).text = subsConfig.rightTitle1
                requireView().findViewById<TextView>(R.id.titleSecond).text = subsConfig.rightTitle2.replace("[PRICE]", product?.price ?: "")
                requireView().findViewById<TextView>(R.id.subtitle).text = subsConfig.rightTitle3
                requireView().findViewById<TextView>(R.id.subtitle).textSize = 11f
            }
        }

        view.setOnClickListener {
            // Runs the card's own listener first and then the others, all with this card's type.
            // For example, clicking an unselected LEFT card selects it and tells a registered
            // RIGHT card to deselect itself.
            if (!isSelected) {
                listener.onSelected(type)

                otherListeners.forEach {
                    it.onSelected(type)
                }
            }
        }

        // Applies the initial state taken from the arguments; later changes arrive through
        // listener.
        if (isSelected) {
            selected()
        } else {
            unselected()
        }
    }

    private fun selected() {
        requireView().findViewById<TextView>(R.id.titleFirst).setTextColor(firstSelectedTextColor)
        requireView().findViewById<TextView>(R.id.titleSecond).setTextColor(secondSelectedTextColor)
        requireView().findViewById<ConstraintLayout>(R.id.cardView).background = selectedBackground
    }

    private fun unselected() {
        requireView().findViewById<TextView>(R.id.titleFirst).setTextColor(firstUnselectedTextColor)
        requireView().findViewById<TextView>(R.id.titleSecond).setTextColor(secondUnselectedTextColor)
        requireView().findViewById<ConstraintLayout>(R.id.cardView).background = unselectedBackground
    }

    interface Listener {
        fun onSelected(type: Type)
    }
}
