/*
 * Fills the R.id.content container with either the empty-progress screen or the photo list,
 * depending on whether the user has any progress items when bind runs. Each bind replaces whatever
 * fragment was in the container before.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.fragments.EmptyProgressFragment
import com.obriria.getfit.presentation.ui.fragments.ProgressPhotosFragment

class ProgressPhotosContainerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        fragmentManager: FragmentManager,
        userRepository: UserRepository,
        emptyProgressListener: EmptyProgressFragment.Listener
    ) {

        // Only the empty-state fragment gets the listener.
        val fragment: Fragment = when {
            // Return Empty Progress Fragment, if user has no any Progress Item
            userRepository.user.progressItems.isEmpty() ->
                EmptyProgressFragment().let {
                    it.listener = emptyProgressListener
                    it
                }
            // In any other case return Progress Photos Fragment
            else -> ProgressPhotosFragment()
        }

        // replace removes the fragment that is there now, and commit only schedules the change, so
        // it happens after bind returns.
        fragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }
}
