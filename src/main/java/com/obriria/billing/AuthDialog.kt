/*
 * Shows a titleless dialog that the user cannot close by back press or outside touch; OK opens
 * this app's store listing and then closes the dialog, while Cancel only closes it.
 */
package com.obriria.billing

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.obriria.afbilling.R
import com.obriria.screens.utils.onClick

class AuthDialog : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onViewCreated.
        this.setStyle(STYLE_NO_TITLE, R.style.NativeDialog)
        this.isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton = requireView().findViewById<TextView>(R.id.okButton)
        okButton.onClick(View.OnClickListener {
            val appPackageName = view.context.packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                // No Play Store app installed, open the store page in a browser instead
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
            // Runs after either launch attempt, so the dialog is gone when the user comes back.
            dismiss()
        })
        val cancelButton = requireView().findViewById<TextView>(R.id.cancelButton)
        cancelButton.onClick(View.OnClickListener {
            dismiss()
        })
    }
}
