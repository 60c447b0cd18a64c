/*
 * Lists progress photos in a horizontal RecyclerView. Its ProgressPhotosAdapter receives this
 * fragment, the child fragment manager, a UserRepositoryImpl and a single EditPhotoDialogFragment.
 * Activity results that reach this fragment are routed by request code: the weight screen's code
 * goes to the adapter, and every other code goes to the dialog. All permission results go to the
 * dialog as well.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.adapters.ProgressPhotosAdapter
import com.obriria.getfit.presentation.ui.holders.AddingPhotoViewHolder
import com.obriria.getfit.storage.UserRepositoryImpl

/**
 * The user's progress photos in a row, after an "add photo" tile. The photo dialog and the weight
 * screen start their requests through this fragment, which hands the results back.
 */
class ProgressPhotosFragment : Fragment() {

    /**
     * One sheet per fragment instance. It is built without newInstance, so it has no arguments and
     * asks for full-size photos.
     */
    private val dialog = EditPhotoDialogFragment()
    private lateinit var adapter: ProgressPhotosAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_progress_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProgressPhotosAdapter(this, childFragmentManager, UserRepositoryImpl(), dialog)
        view.findViewById<RecyclerView>(R.id.progress_photos_rv).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ProgressPhotosFragment.adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AddingPhotoViewHolder.PROGRESS_WEIGHT_REQUEST_CODE) {
            // A cancelled weight result, or one without data, is dropped.
            if (resultCode == Activity.RESULT_OK && data != null) adapter.onActivityResult(data)
        } else {
            // The dialog itself ignores any codes other than its camera and gallery codes.
            dialog.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is forwarded; the dialog acts only on its own codes.
        dialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
