/*
 * Shows a profile header above three tabs, each of which puts a fresh child fragment into
 * activityFrame and logs an analytics event. lastSelectedPosition lives in the companion object,
 * so it is shared by every instance and brings back the last tab when the screen is rebuilt. The
 * photo and subtitle holders are created once the view exists and are bound again on each
 * onResume. Activity results and permission results go to the single EditPhotoDialogFragment that
 * the photo holder also receives.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.presentation.ui.holders.profile.ActivitySubtitleViewHolder
import com.obriria.getfit.presentation.ui.holders.profile.PhotoViewHolder
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.google.android.material.tabs.TabLayout

class ActivityFragment : Fragment() {
    private lateinit var photoViewHolder: PhotoViewHolder
    private lateinit var subtitleViewHolder: ActivitySubtitleViewHolder
    /**
     * One dialog instance per fragment, so the forwarded results reach the same object the photo
     * holder opens.
     */
    private val dialog = EditPhotoDialogFragment()


    companion object {
        var lastSelectedPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_acitivity_screen, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        photoViewHolder = PhotoViewHolder(
            view = requireView().findViewById(R.id.profilePhoto),
            fragmentManager = childFragmentManager,
            userRepository = UserRepositoryImpl(),
            activityHistoryRepository = ActivityHistoryRepositoryImpl(
                view.context.applicationContext as Application
            ),
            dialog
        )
        subtitleViewHolder = ActivitySubtitleViewHolder(
            view = requireView().findViewById(R.id.subtitle),
            userRepository = UserRepositoryImpl()
        )
        requireView().findViewById<TabLayout>(R.id.activityTabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab counts as position 0.
                    selectedPosition(tab?.position ?: 0)
                    sendEvent(tab)
                }
            })

        // For position 0 the first tab is normally already selected, so select() reports a
        // reselection, which is ignored here. The direct call below makes sure a child fragment is
        // always placed.
        requireView().findViewById<TabLayout>(R.id.activityTabLayout)
            .getTabAt(lastSelectedPosition)
            ?.select()
        selectedPosition(lastSelectedPosition)
    }

    private fun sendEvent(tab: TabLayout.Tab?) {
        // A null tab or an unknown position is logged as "Statistics".
        when (tab?.position) {
            0 -> "Statistics"
            1 -> "Progress"
            2 -> "Activity"
            else -> "Statistics"
        }.let { GetFitEvents.tabActivityTap(activity, it) }
    }

    private fun selectedPosition(position: Int) {
        val selectFragment = childFragmentManager.beginTransaction()

        // Each call builds a new instance, and replace removes whatever was in the frame. Any
        // position outside 0..2 throws.
        val fragment: Fragment = when (position) {
            0 -> StatisticFragment()
            1 -> ProgressFragment()
            2 -> ActivityHistoryFragment()
            else -> throw Exception("not found fragment")
        }
        // commit is asynchronous, so the new child appears after the current frame, not inside
        // this call.
        selectFragment.replace(R.id.activityFrame, fragment).commit()
        lastSelectedPosition = position
    }

    override fun onResume() {
        super.onResume()
        // Binding in onResume refreshes the photo and subtitle each time the screen returns to the
        // foreground.
        photoViewHolder.bindActivity()
        subtitleViewHolder.bind(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the photo dialog can handle the result of the picker it started.
        dialog.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
