/*
 * A confirm dialog with no title that cannot be dismissed by back or by an outside tap. Each of
 * its two buttons closes the dialog first and then passes the view's context to the matching
 * listener callback. When no listener is set, a button only closes the dialog.
 */
package com.obriria.rating.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.obriria.afbilling.R
import com.obriria.screens.utils.onClick

class RatingFragment : DialogFragment() {

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialog)
        // With this set, only the yes and no buttons can close the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.rating_fragment, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.dialogYes).onClick {
            dismiss()
            // The context comes from the view instead of the fragment, so it stays available after
            // dismiss().
            listener?.onYesClick(view.context)
        }

        requireView().findViewById<TextView>(R.id.dialogNo).onClick {
            dismiss()
            listener?.onNoClick(view.context)
        }
    }

    interface Listener {
        fun onYesClick(context: Context)
        fun onNoClick(context: Context)
    }
}
