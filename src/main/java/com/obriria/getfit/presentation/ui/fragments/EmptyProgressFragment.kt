/*
 * Lets the user add a first progress entry from an empty screen: tapping the add-photo image opens
 * the photo dialog. A successful dialog result launches the weight screen, and the entry is stored
 * once both a photo and a weight are known. The photo URI and weight are kept in fields and may
 * arrive in either order, so save() runs after each one and acts only when both are present.
 * Activity results and permission results that reach this fragment are passed to the dialog first.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.presentation.ui.activities.ProgressWeightActivity
import com.obriria.getfit.storage.UserRepositoryImpl

class EmptyProgressFragment : Fragment() {

    /**
     * Matched in onActivityResult to pick out the weight screen's result from results that are
     * only meant for the dialog.
     */
    private val progressWeightRequestCode = 5829
    private val userRepository = UserRepositoryImpl()
    private val dialog = EditPhotoDialogFragment()
    private var photoUri: Uri? = null
    private var weight: Double? = null

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_progress_empty, container, false)
        val frame = Rect()
        // Sizes the view to the on-screen height of the container's grandparent. Throws if
        // container is null or has fewer than two ancestors.
        container!!.parent.parent.let {
            (it as View).getGlobalVisibleRect(frame)
        }
        val params = v.layoutParams
        params.height = frame.bottom - frame.top
        v.layoutParams = params
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.listener = object : EditPhotoDialogFragment.Listener {
            // Null when the context is not an AppCompatActivity, which includes a detached
            // fragment whose context is null.
            override fun getActivity(): AppCompatActivity? = context as? AppCompatActivity

            override fun onSuccessActivityResult() {
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with progressWeightRequestCode.
                startActivityForResult(Intent(view.context, ProgressWeightActivity::class.java), progressWeightRequestCode)
            }

            override fun onFinishLoading(uri: Uri) {
                photoUri = uri
                save()
                GetFitEvents.progressAddPhoto(activity)
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.addPhoto).setOnClickListener {
            dialog.show(childFragmentManager, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dialog.onActivityResult(requestCode, resultCode, data)
        if (requestCode == progressWeightRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra reads as 0.0, which is then saved as the weight.
            weight = data.getDoubleExtra("WEIGHT_DOUBLE_KEY", 0.0)
            save()
        }
    }

    /**
     * Each call with both values set adds one progress item and notifies the listener.
     */
    private fun save() {
        photoUri?.also {
            weight?.also { w ->
                userRepository.addProgressItem(it.path, w)
                listener?.onAddedProgress()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    interface Listener {
        fun onAddedProgress()
    }
}
