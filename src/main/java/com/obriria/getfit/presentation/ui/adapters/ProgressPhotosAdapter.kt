/*
 * Lists a user's progress photos, newest first, behind a leading add-photo row. updateData takes a
 * snapshot of the user and a date-sorted copy of its progress items, and init calls it so both
 * exist before any count or bind. The add row's holder becomes the listener that receives activity
 * results. Its added-progress callback refreshes the snapshot and inserts a row at position 1.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.model.ProgressItem
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.fragments.EditPhotoDialogFragment
import com.obriria.getfit.presentation.ui.holders.AddingPhotoViewHolder
import com.obriria.getfit.presentation.ui.holders.ProgressPhotoViewHolder

class ProgressPhotosAdapter(
    private val fragment: Fragment,
    private val fragmentManager: FragmentManager,
    private val userRepository: UserRepository,
    private val dialog: EditPhotoDialogFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var addPhotoViewType = 0
    private val photoViewType = 1

    /**
     * Runs before the declarations below, which is allowed because items and user are lateinit and
     * have no initializers.
     */
    init {
        updateData()
    }

    private fun updateData() {
        user = userRepository.user
        // Sorted newest first; for example, dates 1, 3 and 2 ms give the order 3, 2, 1. Items with
        // a null date compare lowest, so they end up last.
        items = user.progressItems.sortedByDescending { it.date?.timeInMillis }
    }

    /**
     * The add-photo holder is stored as this listener in onBindViewHolder.
     */
    interface Listener {
        fun onActivityResult(data: Intent)
    }

    /**
     * Stays null until row 0 binds. Until then, onActivityResult drops the data.
     */
    private var listener: Listener? = null

    private lateinit var items: List<ProgressItem>
    private lateinit var user: User

    /**
     * Row 0 is the add row, and every other position is a photo.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> addPhotoViewType
            else -> photoViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(when (viewType) {
            addPhotoViewType -> R.layout.fragment_adding_progress
            else -> R.layout.fragment_photo
        }, parent, false)

        return when (viewType) {
            addPhotoViewType -> AddingPhotoViewHolder(view, dialog)
            else -> ProgressPhotoViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the add row, so an empty list still shows one row.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AddingPhotoViewHolder)?.let {
            it.bind(fragment, fragmentManager, userRepository)
            listener = it
            // Replaced each time row 0 binds.
            it.addedNewProgressListener = (Runnable {
                updateData()
                // Position 1 shows the first entry of the newest-first list, right after the add
                // row.
                notifyItemInserted(1)
                GetFitEvents.progressAddPhoto(holder.itemView.context)
            })

        }
        (holder as? ProgressPhotoViewHolder)?.let {
            // Offset by one for the add row, so position 1 shows items[0].
            val item = items[position - 1]
            // The unit is null when the user has no tutorialAnswers.
            it.bind(item, user.tutorialAnswers?.weightUnit)
        }
    }

    /**
     * Passes activity results on to the add-photo holder.
     */
    fun onActivityResult(data: Intent) {
        listener?.onActivityResult(data)
    }
}
