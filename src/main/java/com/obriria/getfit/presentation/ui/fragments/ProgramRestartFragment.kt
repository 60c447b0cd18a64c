/*
 * Shows a confirmation dialog with no title that asks whether to continue or restart a program.
 * Each of its two buttons dismisses the dialog and then passes the click on to a listener that the
 * caller registered through the chained setters. If a setter was never called, its button only
 * dismisses. Restarting needs a connection: when offline, the dialog stays open and a no-internet
 * dialog is shown as a child instead.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.listeners.onClick
import com.obriria.network.manager.AFNetworkManager
import com.obriria.network.manager.NoInternetDialog

class ProgramRestartFragment : DialogFragment() {

    /**
     * Called after the dialog has been dismissed. Null means the continue button only closes the
     * dialog.
     */
    private var continueClickListener: View.OnClickListener? = null

    private var restartClickListener: View.OnClickListener? = null

    /**
     * One instance is kept for the fragment's life, so each offline tap on restart shows this same
     * dialog again.
     */
    private val noInternetDialog = NoInternetDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialog)
        // Back presses and outside touches cannot close the dialog, so the user has to choose one
        // of the two buttons.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_program_restart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.continueProgram).onClick(View.OnClickListener {
            dismiss()
            // Dismissing first means the callback runs after the dialog has started to close, so
            // the callback can safely open other screens.
            continueClickListener?.onClick(it)
        })

        // Restarting needs a connection; otherwise the no-internet dialog is shown.
        requireView().findViewById<TextView>(R.id.restartProgram).onClick(View.OnClickListener {
            if (AFNetworkManager.isOnline()) {
                dismiss()
                restartClickListener?.onClick(it)
            } else {
                noInternetDialog.show(childFragmentManager, null)
            }
        })
    }

    /**
     * Returns this same fragment through apply, so a caller can chain both setters and then call
     * show.
     */
    fun setContinueClick(onClick: View.OnClickListener) = apply {
        continueClickListener = onClick
    }

    fun setRestartClick(onClick: View.OnClickListener) = apply {
        restartClickListener = onClick
    }
}
