/*
 * Shows a short-lived list of notifications in the RecyclerView that getView returns, animating it
 * in and then hiding it after a pause. Each item goes through show, which waits, then either
 * starts a new show animation and takes the lock, or appends to the list already on screen. When
 * the show animation ends, showCallback schedules the hide, and hideCallback clears the list,
 * releases the lock and replays items queued in tempData. The flags isLock, isHideAnimation and
 * isAddTime decide which branch show takes.
 */
package com.obriria.getfit.presentation.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.NotificationData
import com.obriria.getfit.presentation.animation.VisibleAnimator
import com.obriria.getfit.presentation.ui.holders.GoalNotificationHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationAdapter(private val animator: VisibleAnimator, private val getView: () -> RecyclerView) : RecyclerView.Adapter<GoalNotificationHolder>() {

    /**
     * Holds items that arrive while a hide animation runs, so that clearing data does not drop
     * them.
     */
    private val tempData: ArrayList<Data> = arrayListOf()
    private val data: ArrayList<Data> = arrayListOf()
    /**
     * Checked once by showCallback, so any number of appends extends the wait by a single 1500 ms,
     * giving 3500 ms in all.
     */
    private var isAddTime = false
    private var isHideAnimation = false
    /**
     * Set from the start of a show animation until hideCallback runs; while set, new items are
     * appended instead of restarting the animation.
     */
    private var isLock = false

    // Hides the shown notifications after a pause, waiting longer if items were added meanwhile
    private val showCallback: (v: RecyclerView) -> Job = { v ->
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            if (isAddTime) {
                isAddTime = false
                delay(1500)
            }
            if (data.isNotEmpty()) {
                isHideAnimation = true
                animator.hide(v, hideCallback)
            }
        }
    }

    // Clears the shown items and re-shows those queued during the hide animation
    private val hideCallback = Runnable {
        data.clear()
        notifyDataSetChanged()
        setLock(false)
        isHideAnimation = false
        // Each queued item starts its own delayed show; the first to resume takes the lock and the
        // rest are appended behind it.
        while (tempData.isNotEmpty()) {
            tempData.firstOrNull()?.let {
                tempData.remove(it)
                show(it, 500)
            }
        }
    }

    private fun setLock(value: Boolean) {
        isLock = value
    }

    fun addItem(item: NotificationData, clickListener: View.OnClickListener? = null) {
        show(Data(item, clickListener))
    }

    private fun show(item: Data, delay: Long = 500) {
        val v = getView.invoke()
        GlobalScope.launch(Dispatchers.Main.immediate) {
            // The lock is checked again after the delay, because another item may have taken it in
            // the meantime.
            if (!isLock) v.visibility = View.INVISIBLE
            delay(delay)
            if (!isHideAnimation) data.add(item) else tempData.add(item)
            if (!isLock) {
                setLock(true)
                notifyDataSetChanged()
                animator.show(v, Runnable { v.visibility = View.VISIBLE }, Runnable { showCallback.invoke(v) })
            } else if (!isHideAnimation) {
                isAddTime = true
                notifyItemInserted(data.size-1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalNotificationHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.fragment_new_goal, parent, false)
        return GoalNotificationHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: GoalNotificationHolder, position: Int) {
        val item = data[holder.adapterPosition]
        holder.bind(item.item)
        // Returns true to consume every touch; isClick lets only the first touch start the remove
        // or hide, whose end runs hideCallback and then the listener.
        holder.itemView.setOnTouchListener { v, event ->
            if (!item.isClick) {
                item.isClick = true
                isHideAnimation = true
                if (item.clickListener != null) {
                    animator.remove(getView.invoke(), Runnable {
                        hideCallback.run()
                        item.clickListener.onClick(v)
                    })
                } else
                    animator.hide(getView.invoke(), Runnable {
                        hideCallback.run()
                        item.clickListener?.onClick(v)
                    })
            }
            true
        }
    }

    /**
     * isClick is tracked per item, so each notification reacts to a touch only once.
     */
    class Data(val item: NotificationData, val clickListener: View.OnClickListener?) {
        var isClick = false
    }
}
