/*
 * Shows a progress list from a ProgressAdapter in a RecyclerView. The whole list is redrawn when
 * an OnUpdateMetric event arrives on the default EventBus, or when the calendar day has changed
 * while the fragment was paused. The fragment registers with the bus in onViewCreated and
 * unregisters in onDestroyView, so it receives events only while its view exists. Vertical
 * scrolling is allowed only while the adapter reports it as enabled.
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
import com.obriria.getfit.event.OnUpdateMetric
import com.obriria.getfit.presentation.ui.adapters.ProgressAdapter
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.utils.equalsDate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class ProgressFragment : Fragment() {

    private val userRepository = UserRepositoryImpl()

    private lateinit var adapter: ProgressAdapter

    /**
     * Holds the time of the last pause. It stays null until the first onPause, so the first
     * onResume skips the day check.
     */
    private var today: Calendar? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        adapter = ProgressAdapter(lifecycle, childFragmentManager, userRepository)

        requireView().findViewById<RecyclerView>(R.id.progressRecycler).apply {
            // The layout manager is asked on every scroll whether it may scroll, so the adapter
            // can turn scrolling on or off at any moment without a new layout manager.
            layoutManager = object :LinearLayoutManager(view.context){
                override fun canScrollVertically(): Boolean {
                    // Inside the RecyclerView's apply block, a plain `adapter` would mean the
                    // RecyclerView's own property, so the fragment's adapter is named explicitly.
                    return super.canScrollVertically() && this@ProgressFragment.adapter.isEnabledScroll()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.progressRecycler).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Refresh when the day has changed since the fragment was paused.
        today?.run {
            if (!equalsDate(this, Calendar.getInstance())) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Example: paused at 23:50 and resumed at 00:10 the next day, the two dates differ, so the
        // list is redrawn.
        today = Calendar.getInstance()
    }

    /**
     * The adapter has to be initialized before this runs; that is true because registration
     * happens only after the adapter is created.
     */
    @Subscribe
    fun updateGoal(event: OnUpdateMetric) = adapter.notifyDataSetChanged()

}
