/*
 * Shows the user's training days in a scrolling grid calendar and lets them start a reschedule
 * flow. onCreate builds the presenter and asks it for training days; the presenter answers through
 * the View callbacks initAdapter, setEnabledReschedule and updateAdapter. updateAdapter needs
 * initAdapter to have run first, because the adapter is a lateinit property. onPause stamps the
 * current time and onResume compares against it, so the grid refreshes when the day changes while
 * the screen is in the background. The spacing decoration reads the same adapter that initAdapter
 * installs.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.interactors.impl.CalendarPresenterImpl
import com.obriria.getfit.presentation.presenters.CalendarPresenter
import com.obriria.getfit.presentation.ui.adapters.CalendarAdapter
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.utils.equalsDate
import com.obriria.getfit.utils.toDp
import kotlinx.android.synthetic.main.activity_calendar.*
import java.util.Calendar

class CalendarActivity : BaseFullscreenActivity(), CalendarPresenter.View {
    private lateinit var adapter: CalendarAdapter
    /**
     * initAdapter can run more than once, for example after a reschedule reloads the days, and
     * adding the decoration a second time would stack its offsets.
     */
    private var isAttachItemDecoration = false
    private var mCalendarPresenter: CalendarPresenter? = null
    /**
     * Stays null until the first onPause, so onResume skips the refresh on first launch, before
     * the adapter exists.
     */
    private var today: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        mCalendarPresenter = CalendarPresenterImpl(this, ProgramRepositoryImpl())
        mCalendarPresenter?.getTrainingDays()
        calendarBack.setOnClickListener { finish() }
        rescheduleText.setOnClickListener(rescheduleClick)
    }

    override fun onResume() {
        super.onResume()
        // For example, if the screen is paused at 23:50 and resumed at 00:10, the dates differ, so
        // the adapter rebuilds its data and redraws.
        if (today != null && !equalsDate(today!!, Calendar.getInstance())) {
            adapter.updateData()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        today = Calendar.getInstance()
    }

    override fun showError(errorMessage: String) {
    }

    override fun initAdapter(days: List<Long>) {
        adapter = CalendarAdapter(days)
        // The number of columns comes from the adapter, and each position's span width is
        // delegated to adapter.getSpanSize.
        val manager = GridLayoutManager(this, adapter.columnCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }
        if (!isAttachItemDecoration) {
            isAttachItemDecoration = true
            calendarRecycler.addItemDecoration(itemDecoration)
        }
        calendarRecycler.layoutManager = manager
        calendarRecycler.adapter = adapter
        // Opens the grid with today's position in view instead of the first month.
        calendarRecycler.scrollToPosition(adapter.positionToday)
    }

    override fun setEnabledReschedule(isEnabled: Boolean) {
        rescheduleText.isEnabled = isEnabled
        if (isEnabled) {
            rescheduleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reschedule_enable, 0, 0, 0)
            rescheduleText.setTextColor(ContextCompat.getColor(this, R.color.turquoise))
        } else {
            rescheduleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reschedule_disable, 0, 0, 0)
            rescheduleText.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This acts only on the reschedule screen started with REQUEST_CODE, and only when it
        // reports success.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Passes the success on to whoever started this activity, then reloads the days so the
            // grid shows the new schedule.
            setResult(Activity.RESULT_OK)
            mCalendarPresenter?.getTrainingDays()
        }
    }

    override fun updateAdapter() {
        adapter.updateData()
        adapter.notifyDataSetChanged()
    }

    private val rescheduleClick = View.OnClickListener { startActivityForResult(Intent(this@CalendarActivity, QuizActivity1::class.java), REQUEST_CODE) }

    // Extra spacing around month titles: above and below a title, and after the last row before the next one
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        // The layout position is checked against the adapter's title positions, and for a day cell
        // also the position right after it.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            if (adapter.isTitle(position)) {
                outRect.top = 24.toDp(resources)
                outRect.bottom = 8.toDp(resources)
            } else {
                if (adapter.isTitle(position + 1)) {
                    // The last cell before a title gets a 40dp gap below it, which separates one
                    // month from the next.
                    outRect.bottom = 40.toDp(resources)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 32274
    }
}
