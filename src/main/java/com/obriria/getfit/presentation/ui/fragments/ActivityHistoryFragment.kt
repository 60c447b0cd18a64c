/*
 * Shows the activity history in a vertical RecyclerView and listens on the default EventBus only
 * between onStart and onStop. Each OnUploadProfilePhotoEvent received in that window makes the
 * adapter insert an entry. The adapter is created in onViewCreated, which runs before onStart, so
 * it already exists when the first event can arrive.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.event.OnUploadProfilePhotoEvent
import com.obriria.getfit.presentation.ui.adapters.ActivityHistoryAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The "Activity" sub-tab: the user's activity history, newest first. A newly uploaded profile
 * photo adds its entry at the top.
 */
class ActivityHistoryFragment : Fragment() {

    /**
     * Assigned in onViewCreated. The event handler uses it only while the fragment is registered,
     * which starts in onStart after view creation, so the lateinit is set by then.
     */
    private lateinit var adapter: ActivityHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ActivityHistoryAdapter(view.context)
        view.findViewById<RecyclerView>(R.id.activity_history_rv).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@ActivityHistoryFragment.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. Events posted while the fragment is stopped are not
        // delivered to this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onUploadProfilePhoto(event: OnUploadProfilePhotoEvent) {
        adapter.insertItem(requireContext())
    }
}
