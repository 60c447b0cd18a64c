/*
 * Hosts the horizontal graph list and keeps it in step with stored progress. Bind installs a
 * GraphAdapter, scrolls to the newest column and registers the holder as a lifecycle observer. A
 * Realm change listener then refreshes the adapter and scrolls to the end whenever the progress
 * results change. The listener is added on resume and removed on pause.
 */
package com.obriria.getfit.presentation.ui.holders

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.presentation.ui.adapters.GraphAdapter
import com.obriria.getfit.storage.entity.ProgressItem
import io.realm.RealmChangeListener
import io.realm.RealmResults

class GraphViewHolder(view: View) : RecyclerView.ViewHolder(view), LifecycleObserver {

    private var userRepository: UserRepository? = null

    /**
     * Does nothing until bind has set the repository; updateData runs before notifyDataSetChanged
     * so the adapter reloads before the list redraws.
     */
    private val listener = object : RealmChangeListener<RealmResults<ProgressItem>> {
        override fun onChange(results: RealmResults<ProgressItem>) {
            userRepository?.let {
                itemView.findViewById<RecyclerView>(R.id.graphRecycler)?.adapter?.let {
                    (it as? GraphAdapter)?.updateData()
                }
                itemView.findViewById<RecyclerView>(R.id.graphRecycler)?.adapter?.notifyDataSetChanged()
                itemView.findViewById<RecyclerView>(R.id.graphRecycler)?.scrollToPosition(lastPosition)
            }
        }

    }

    fun bind(lifecycle: Lifecycle, userRepository: UserRepository) {
        this.userRepository = userRepository
        itemView.findViewById<RecyclerView>(R.id.graphRecycler).also {
            it.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            it.adapter = GraphAdapter(userRepository)
            it.scrollToPosition(lastPosition)
        }
        lifecycle.addObserver(this)
        onResume()
    }

    /**
     * Index of the last adapter item, or -1 with no adapter; for example, 30 items give 29.
     */
    private val lastPosition: Int
        get() {
            return (itemView.findViewById<RecyclerView>(R.id.graphRecycler).adapter?.itemCount ?: 0) - 1
        }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        userRepository?.addProgressChangeListener(listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        userRepository?.removeProgressChangeListener(listener)
    }
}
