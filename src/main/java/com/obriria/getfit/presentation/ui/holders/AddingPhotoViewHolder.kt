/*
 * Saves a progress entry built from two asynchronous results: a loaded photo URI and a weight
 * returned by ProgressWeightActivity. bind must run before either arrives, because it sets the
 * repository and wires the dialog listener. The dialog delivers the URI through onFinishLoading
 * and launches the weight screen through onSuccessActivityResult. A weight that comes before the
 * photo is parked in data, and the photoUri setter replays it once the URI lands, so the entry is
 * saved whichever result arrives first.
 */
package com.obriria.getfit.presentation.ui.holders

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.activities.ProgressWeightActivity
import com.obriria.getfit.presentation.ui.adapters.ProgressPhotosAdapter
import com.obriria.getfit.presentation.ui.fragments.EditPhotoDialogFragment

class AddingPhotoViewHolder(view: View, private val dialog: EditPhotoDialogFragment) :
    RecyclerView.ViewHolder(view), ProgressPhotosAdapter.Listener {
    /**
     * Runs after each progress item is saved.
     */
    var addedNewProgressListener: Runnable? = null
    private lateinit var userRepository: UserRepository

    private var photoUri: Uri? = null
        set(value) {
            field = value
            data?.let {
                data = null
                onActivityResult(it)
            }
        }

    // Result that arrived before the photo finished loading
    private var data: Intent? = null

    override fun onActivityResult(data: Intent) {
        if (photoUri != null) {
            // A result without the weight extra is saved with 0.0.
            val weight = data.getDoubleExtra("WEIGHT_DOUBLE_KEY", 0.0)
            userRepository.addProgressItem(photoUri?.path, weight)
            // The next entry needs a freshly loaded photo.
            photoUri = null
            addedNewProgressListener?.run()
        } else this.data = data
    }

    fun bind(fragment: Fragment, fm: FragmentManager, userRepository: UserRepository) {
        this.userRepository = userRepository
        dialog.setListener(object : EditPhotoDialogFragment.Listener {
            override fun getActivity(): AppCompatActivity? {
                return itemView.context as? AppCompatActivity
            }

            override fun onSuccessActivityResult() {
                fragment.startActivityForResult(
                    Intent(
                        itemView.context,
                        ProgressWeightActivity::class.java
                    ), PROGRESS_WEIGHT_REQUEST_CODE
                )
            }

            override fun onFinishLoading(uri: Uri) {
                photoUri = uri
            }
        })
        itemView.findViewById<AppCompatImageView>(R.id.addProgress).setOnClickListener { dialog.show(fm, null) }
    }

    companion object {
        /**
         * Request code the bound fragment uses when it starts the weight screen.
         */
        const val PROGRESS_WEIGHT_REQUEST_CODE = 8363
    }
}
