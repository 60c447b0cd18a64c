/*
 * Shows a titleless confirm dialog whose texts are chosen by a Type that newInstance stores as its
 * name in the arguments. Each of the two buttons reports to an optional listener and then
 * dismisses the dialog. The listener is not part of the arguments and must be set by the owner.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.obriria.getfit.R

class ConfirmDialog : DialogFragment() {

    var listener: Listener? = null

    enum class Type {
        CHANGE_GOAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme without a title bar. This is set in onCreate, before the dialog
        // is built.
        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Converts the stored enum name back to a Type, so the arguments must come from
        // newInstance.
        val type = Type.valueOf(arguments?.getString(TYPE_KEY) ?: "")
        // Each Type sets the title, description and both button labels. CHANGE_GOAL maps "no" to
        // the left button and "yes" to the right.
        when (type) {
            Type.CHANGE_GOAL -> {
                requireView().findViewById<AppCompatTextView>(R.id.titleDialog).setText(R.string.change_your_goal)
                requireView().findViewById<AppCompatTextView>(R.id.descriptionDialog).setText(R.string.change_your_goal_description)
                requireView().findViewById<TextView>(R.id.leftText).setText(R.string.no)
                requireView().findViewById<TextView>(R.id.rightText).setText(R.string.yes)
            }
        }
        // The listener is called before dismiss. With no listener set, a tap only closes the
        // dialog.
        requireView().findViewById<FrameLayout>(R.id.leftButton).setOnClickListener {
            listener?.onNegativeButtonClick()
            dismiss()
        }
        requireView().findViewById<FrameLayout>(R.id.rightButton).setOnClickListener {
            listener?.onPositiveButtonClick()
            dismiss()
        }
    }

    interface Listener {
        fun onNegativeButtonClick()
        fun onPositiveButtonClick()
    }

    companion object {

        private const val TYPE_KEY = "TYPE_KEY"

        fun newInstance(type: Type): ConfirmDialog {
            val fragment = ConfirmDialog()
            val args = Bundle()
            // Stores the name rather than the enum itself so valueOf can restore it.
            args.putString(TYPE_KEY, type.name)
            fragment.arguments = args
            return fragment
        }

    }

}
