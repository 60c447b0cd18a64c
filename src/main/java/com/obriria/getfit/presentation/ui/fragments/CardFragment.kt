/*
 * Shows one selectable card whose title, description and images come from resource ids given to
 * newInstance, which stores them in the arguments that onCreate reads. onCreateView picks one of
 * three layouts from those ids, and onViewCreated fills it in and sets the starting look. A click
 * on the card is passed to the listener, and the owner then calls selected/unselected for plain
 * cards or selectedWithImage/unselectedWithImage for image cards. isSelected is tracked only by
 * the image variants.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.presentation.animation.AnimationFactoryKotlin
import com.obriria.getfit.presentation.ui.customviews.DailyGoalCheckBox

class CardFragment : Fragment() {

    /**
     * Set by the owner; a tap anywhere on the card's root view hands this fragment back so the
     * owner can decide which card to select.
     */
    var listener: Listener? = null
    /**
     * The resource id fields below use 0 to mean "not given", and that choice also decides which
     * layout is inflated.
     */
    private var titleId = 0
    private var descriptionId = 0
    private var imageId = 0
    private var imageUnselectedId = 0
    /**
     * Changed only by selectedWithImage and unselectedWithImage, and read through isSelected().
     */
    private var isSelected = false
    private var isChecked = false
    private var isNotAlphaInBackground = false

    interface Listener {
        fun onSelected(fragment: CardFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0 or false, which leaves a card with no description or
        // image.
        titleId = arguments?.getInt(TITLE_KEY) ?: 0
        descriptionId = arguments?.getInt(DESCRIPTION_KEY) ?: 0
        imageId = arguments?.getInt(IMAGE_KEY) ?: 0
        imageUnselectedId = arguments?.getInt(IMAGE_UNSELECTED_KEY) ?: 0
        isChecked = arguments?.getBoolean(IS_CHECKED_KEY) ?: false
        isNotAlphaInBackground = arguments?.getBoolean(IS_NOT_ALPHA) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A nonzero image id takes priority. For example, imageId 0 with descriptionId 0 gives the
        // mini layout, and imageId 0 with a description gives the full card.
        return if (imageId != 0) {
            inflater.inflate(R.layout.item_card_checkbox, container, false)
        } else if (descriptionId == 0) {
            inflater.inflate(R.layout.item_card_mini, container, false)
        } else {
            inflater.inflate(R.layout.item_card, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Image cards show their title on the DailyGoalCheckBox, because that layout is the one
        // inflated when imageId is nonzero.
        if (imageId == 0) {
            requireView().findViewById<TextView>(R.id.titleView).setText(titleId)
        } else {
            requireView().findViewById<DailyGoalCheckBox>(R.id.item_card_dcb).setText(titleId)
        }
        if (descriptionId != 0) {
            requireView().findViewById<TextView>(R.id.descriptionView).setText(descriptionId)
        }
        // Plain cards show their starting check state with no animation: the icon is either full
        // size or scaled to 0.
        if (imageId == 0) {
            if (isChecked) {
                requireView().findViewById<ImageView>(R.id.checkIcon).scaleY = 1f
                requireView().findViewById<ImageView>(R.id.checkIcon).scaleX = 1f
            } else {
                requireView().findViewById<ImageView>(R.id.checkIcon).scaleY = 0f
                requireView().findViewById<ImageView>(R.id.checkIcon).scaleX = 0f
            }
        } else {
            // Image cards drop any check-change listener and always start unselected, whatever
            // isChecked holds.
            requireView().findViewById<DailyGoalCheckBox>(R.id.item_card_dcb).setOnCheckedChangeListener(null)
            unselectedWithImage()
        }
        // Background cards are dimmed to half opacity unless the flag asks for full opacity.
        view.alpha = if (isNotAlphaInBackground) 1f else 0.5f
        view.setOnClickListener {
            listener?.onSelected(this@CardFragment)
        }
    }

    fun selected() {
        // Does nothing when the view does not exist yet or has been destroyed.
        view?.let {
            // Passes 1f here and 0f and 0.5f in unselected(), the same icon scale and card alpha
            // that onViewCreated uses for the starting state.
            AnimationFactoryKotlin.selectedAnimator(requireView().findViewById<ImageView>(R.id.checkIcon), 1f, it, 1f)
        }
    }

    fun unselected() {
        view?.let {
            AnimationFactoryKotlin.selectedAnimator(requireView().findViewById<ImageView>(R.id.checkIcon), 0f, it, 0.5f)
        }
    }

    fun isSelected(): Boolean {
        return isSelected
    }

    fun getTitleId(): Int {
        return titleId
    }

    /**
     * The flag changes even without a view, but a later onViewCreated on an image card resets it
     * through unselectedWithImage.
     */
    fun selectedWithImage() {
        isSelected = true
        view?.let {
            requireView().findViewById<ImageView>(R.id.item_card_image).setImageResource(imageId)
            requireView().findViewById<ImageView>(R.id.item_card_image).alpha = 1f
            requireView().findViewById<DailyGoalCheckBox>(R.id.item_card_dcb).setChecked(true)
        }
    }

    fun unselectedWithImage() {
        isSelected = false
        view?.let {
            requireView().findViewById<ImageView>(R.id.item_card_image)?.setImageResource(imageUnselectedId)
            // Unselected image cards fade to 0.35 opacity. With the five-argument newInstance the
            // unselected image id is 0.
            requireView().findViewById<ImageView>(R.id.item_card_image)?.alpha = 0.35f
            requireView().findViewById<DailyGoalCheckBox>(R.id.item_card_dcb)?.setChecked(false)
        }
    }

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val DESCRIPTION_KEY = "DESCRIPTION_KEY"
        private const val IMAGE_KEY = "IMAGE_KEY"
        private const val IMAGE_UNSELECTED_KEY = "IMAGE_UNSELECTED_KEY"
        private const val IS_CHECKED_KEY = "IS_CHECKED_KEY"
        private const val IS_NOT_ALPHA = "IS_NOT_ALPHA"

        /**
         * Delegates with 0 as the unselected image resource.
         */
        @JvmStatic
        fun newInstance(
            titleId: Int,
            messageID: Int,
            imageId: Int,
            isChecked: Boolean,
            isNotAlphaInBackground: Boolean
        ): CardFragment {
            return newInstance(
                titleId,
                messageID,
                imageId,
                0,
                isChecked,
                isNotAlphaInBackground
            )
        }

        @JvmStatic
        fun newInstance(
            titleId: Int,
            messageID: Int,
            imageId: Int,
            imageUnselectedRes: Int,
            isChecked: Boolean,
            isNotAlphaInBackground: Boolean
        ): CardFragment {
            val fragment = CardFragment()
            val args = Bundle()
            args.putInt(TITLE_KEY, titleId)
            args.putInt(DESCRIPTION_KEY, messageID)
            args.putInt(IMAGE_KEY, imageId)
            args.putInt(IMAGE_UNSELECTED_KEY, imageUnselectedRes)
            args.putBoolean(IS_CHECKED_KEY, isChecked)
            args.putBoolean(IS_NOT_ALPHA, isNotAlphaInBackground)
            fragment.arguments = args
            return fragment
        }
    }
}
