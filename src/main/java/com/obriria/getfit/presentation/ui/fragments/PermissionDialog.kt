/*
 * Shows a non-cancelable permission explanation dialog whose description text and icon come from
 * the DialogType passed to newInstance. newInstance stores both resource ids in the fragment
 * arguments, and onViewCreated reads them back and binds them to the layout. The host sets
 * cancelClick and okClick. Each button dismisses the dialog and then calls its listener if one is
 * set.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.obriria.getfit.R

class PermissionDialog : DialogFragment() {

    companion object {
        /**
         * Arguments must come from here, because onViewCreated reads them with arguments!! and
         * looks up both keys.
         */
        fun newInstance(type: DialogType): PermissionDialog {
            val fragment = PermissionDialog()
            val args = Bundle().apply {
                putInt(
                        DIALOG_TITLE_KEY,
                        when (type) {
                            DialogType.CAMERA -> R.string.permission_description_camera
                            DialogType.PHOTO -> R.string.permission_description_files
                        }
                )
                putInt(
                        DIALOG_ICON_KEY,
                        when (type) {
                            DialogType.CAMERA -> R.drawable.camera_pic
                            DialogType.PHOTO -> R.drawable.photos_pic
                        }
                )
            }
            fragment.arguments = args
            return fragment
        }

        private const val DIALOG_TITLE_KEY = "DIALOG_TITLE_KEY"
        private const val DIALOG_ICON_KEY = "DIALOG_ICON_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NoInternetDialog)
        // Turns off the default cancel on outside tap and back. Back is routed to the cancel
        // button in onViewCreated instead.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_permission, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments!!
        val img = requireView().findViewById<AppCompatImageView>(R.id.img)
        img.setImageResource(
                args.getInt(DIALOG_ICON_KEY)
        )
        val title = requireView().findViewById<TextView>(R.id.subtitleDialog)
        title.setText(
                args.getInt(DIALOG_TITLE_KEY)
        )
        // dismiss is requested before the callback runs, for both buttons.
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            this.dismiss()
            cancelClick?.onClick(it)
        }
        requireView().findViewById<TextView>(R.id.okButton).setOnClickListener {
            this.dismiss()
            okClick?.onClick(it)

        }

        // back key behaves like the cancel button; all keys are consumed
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Performs the cancel button's click, so dismiss and cancelClick run just as for a
                // tap.
                requireView().findViewById<TextView>(R.id.cancelButton).callOnClick()
            }
            true
        }
    }

    /**
     * These are plain fields, not saved in the arguments. When null, the button only dismisses the
     * dialog.
     */
    var cancelClick: View.OnClickListener? = null
    var okClick: View.OnClickListener? = null


    /**
     * Each type selects one description string and one icon in newInstance.
     */
    enum class DialogType {
        CAMERA, PHOTO
    }

}
