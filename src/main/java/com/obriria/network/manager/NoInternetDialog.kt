package com.obriria.network.manager

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obriria.afbilling.R

/**
 * Tells the user that the action needs an internet connection; OK closes it.
 */
class NoInternetDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.af_no_internet_title)
                    .setMessage(R.string.af_no_internet_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
}
