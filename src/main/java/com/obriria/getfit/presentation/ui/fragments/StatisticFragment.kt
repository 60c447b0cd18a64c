/*
 * Shows the user's training statistics in a RecyclerView. A presenter built over the program
 * repository fetches training days and answers through this fragment's View methods: initAdapter
 * builds the adapter once days are known, and updateCalendar pushes later lists into it. onResume,
 * onChangeGoal and onActivityResult then refresh the data or refetch it. EventBus registration
 * lasts as long as the view does, from onCreateView to onDestroyView, and the time of the last
 * pause is kept so a change of day can be spotted.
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
import com.obriria.getfit.event.ChangeGoalEvent
import com.obriria.getfit.presentation.presenters.StatisticPresenter
import com.obriria.getfit.presentation.presenters.impl.StatisticPresenterImpl
import com.obriria.getfit.presentation.ui.adapters.StatisticAdapter
import com.obriria.getfit.presentation.ui.holders.MiniCalendarViewHolder
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.utils.equalsDate
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StatisticFragment : Fragment(), StatisticPresenter.View {

    private lateinit var adapter: StatisticAdapter
    private var mStatisticPresenter: StatisticPresenter? = null
    /**
     * Set in onPause and read in onResume; it stays null until the first pause, so the first
     * resume refreshes nothing.
     */
    private var today : Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mStatisticPresenter = StatisticPresenterImpl(ProgramRepositoryImpl(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_statistic, container, false)
        EventBus.getDefault().register(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mStatisticPresenter?.getTrainingDays { }
    }

    override fun onResume() {
        super.onResume()

        val today = today
        // Refreshes only when equalsDate says the pause time and now differ, for example paused at
        // 23:50 and resumed at 00:10 the next day, so the calendar and the week totals move on to
        // the new day.
        if (today != null && !today.equalsDate(Calendar.getInstance())) {
            adapter.updateCalendar()
            adapter.updateWeekStatistics()
        }
    }

    /**
     * Called by EventBus while the fragment is registered; it refetches the days and redraws the
     * calendar once the presenter invokes the callback.
     */
    @Subscribe
    fun onChangeGoal(event: ChangeGoalEvent) {
        mStatisticPresenter?.getTrainingDays {
            adapter.updateCalendar()
        }
    }

    override fun onPause() {
        super.onPause()

        today = Calendar.getInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun showError(errorMessage: String) {
    }

    override fun initAdapter(days: List<Long>) {
        requireView().findViewById<RecyclerView>(R.id.statisticRecycler).layoutManager = LinearLayoutManager(view?.context)
        // With no item animator, redrawing the calendar and week rows plays no change animations.
        requireView().findViewById<RecyclerView>(R.id.statisticRecycler).itemAnimator = null
        adapter = StatisticAdapter(this, days)

        requireView().findViewById<RecyclerView>(R.id.statisticRecycler).adapter = adapter
    }

    override fun updateCalendar(days: List<Long>) {
        // The new days are stored before updateCalendar so that the redraw uses them.
        adapter.setTrainingDays(days)
        adapter.updateCalendar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refetches only when the request code belongs to MiniCalendarViewHolder and the result is
        // RESULT_OK; any other result leaves the data as it is.
        if (requestCode == MiniCalendarViewHolder.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mStatisticPresenter?.getTrainingDays { }
        }
    }
}
