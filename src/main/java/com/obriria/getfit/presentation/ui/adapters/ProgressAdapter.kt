/*
 * Shows the progress screen in at most two rows: a photo container, always at position 0, and a
 * graph at position 1 when the user has progress items. The row count and the scroll flag both
 * read userRepository.user.progressItems at call time, so they follow the repository once the
 * adapter is notified. The photo container receives photoListener, and reporting the first
 * progress through it rebinds row 0 and announces the graph row.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.fragments.EmptyProgressFragment
import com.obriria.getfit.presentation.ui.holders.GraphViewHolder
import com.obriria.getfit.presentation.ui.holders.ProgressPhotosContainerViewHolder

class ProgressAdapter(
        private val lifecycle: Lifecycle,
        private val fragmentManager: FragmentManager,
        private val userRepository: UserRepository) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Codes 0 and 1 link getItemViewType to the layout and holder choices in onCreateViewHolder.
     */
    private var photosViewType = 0
    private val graphViewType = 1

    /**
     * Handed to the empty photo container, so adding the first progress rebinds row 0 and inserts
     * the graph row.
     */
    private val photoListener: EmptyProgressFragment.Listener = object : EmptyProgressFragment.Listener {
        override fun onAddedProgress() {
            notifyItemChanged(0)
            // This insert matches getItemCount changing from 1 to 2 once progressItems is no
            // longer empty.
            notifyItemInserted(1)
        }
    }

    /**
     * Returns true exactly when at least one progress item exists, which is when the graph row is
     * shown.
     */
    fun isEnabledScroll() = userRepository.user.progressItems.isNotEmpty()

    /**
     * Position 1 only arises when getItemCount returns 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> photosViewType
            1 -> graphViewType
            else -> throw Exception("not found")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            photosViewType -> R.layout.item_photo_progress
            graphViewType -> R.layout.item_graph_progress
            else -> throw Exception("not found")
        }
        val view = inflater.inflate(layout, parent, false)

        return when (viewType) {
            photosViewType -> ProgressPhotosContainerViewHolder(view)
            graphViewType -> GraphViewHolder(view)
            else -> throw Exception("not found")
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives 1 row (photos only). Any number of items gives 2 rows.
        return if (userRepository.user.progressItems.isEmpty()) 1 else 2
    }

    /**
     * Both holders are rebound with the shared repository, so each bind reflects the current user
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ProgressPhotosContainerViewHolder)?.bind(
                fragmentManager,
                userRepository,
                photoListener
        )
        (holder as? GraphViewHolder)?.bind(
                lifecycle,
                userRepository
        )
    }
}
