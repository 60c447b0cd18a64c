/*
 * Shows in-app notification cards in a single RecyclerView that is built once from the Application
 * and then moved into the content view of whichever activity asks to show something. Each show
 * method builds a NotificationData and passes it to showNotification. showNotification attaches
 * the recycler through connectRecycler and then hands the item to the adapter. init must run
 * first, because the recycler is lateinit and every attach reads it.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obriria.getfit.R
import com.obriria.getfit.domain.model.NotificationData
import com.obriria.getfit.domain.model.NotificationViewState
import com.obriria.getfit.presentation.animation.VisibleAnimator
import com.obriria.getfit.presentation.ui.adapters.NotificationAdapter
import com.obriria.getfit.utils.toDp
import kotlin.random.Random

object NotificationManager {

    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter gets the recycler through a lambda rather than a value, because the recycler
     * does not exist yet when this object is initialised. The lambda must not be called before
     * init.
     */
    private val adapter = NotificationAdapter(VisibleAnimator()) { recyclerView }
    /**
     * Phrases already used by showGoalNotification since the last reset. It holds at most three
     * entries.
     */
    private val showingGoals = arrayListOf<String>()

    @JvmStatic
    fun init(application: Application) {
        initRecyclerView(application)
    }

    @JvmStatic
    fun showNotification(context: Context, item: NotificationData, clickListener: View.OnClickListener? = null) {
        connectRecycler(context) { adapter.addItem(item, clickListener) }
    }

    @JvmStatic
    fun focus(context: Context) {
        // Attaches the recycler to this activity without adding an item, so cards already in the
        // adapter show here.
        connectRecycler(context) {}
    }

    @JvmStatic
    fun showCheckYourGoalsNotification(context: Context, dayNumber: Int) {
        // -2 means there is nothing to check
        if (dayNumber == -2) {
            return
        }
        // -1 and 0 map to their own strings. Any other value is shown one higher, so dayNumber 4
        // formats the text with 5.
        val text = when (dayNumber) {
            -1 -> context.getString(R.string.check_your_free_daily_goals)
            0 -> context.getString(R.string.check_your_intro_daily_goals)
            else -> context.getString(R.string.check_your_n_daily_goals, dayNumber + 1)
        }
        showNotification(
                context,
                NotificationData(context.getString(R.string.lets_get_started), text, null, R.drawable.ic_notification_program_started, NotificationViewState.WHITE)
        )
    }

    @JvmStatic
    fun showAchievementCompleted(context: Context) =
            showNotification(context,
                    NotificationData(null,
                            context.getString(R.string.achievement_unlocked).toUpperCase(),
                            null,
                            R.drawable.ic_check_done,
                            NotificationViewState.WHITE
                    ))

    @JvmStatic
    fun showGoalNotification(context: Context, countCompleted: Int, countTotal: Int) {
        // With three possible phrases, a full list means all have been used, so clearing it here
        // restarts the cycle. The loop below then always has at least one unused phrase to find.
        if (showingGoals.size >= 3) {
            showingGoals.clear()
        }
        var phrase: String? = null

        // pick a random phrase that hasn't been shown since the last reset
        while (phrase == null) {
            val newPhrase = when (Random.nextInt(0, 3)) {
                0 -> context.getString(R.string.keep_it_up)
                1 -> context.getString(R.string.impossible_is_nothing)
                2 -> context.getString(R.string.keep_pushing)
                else -> throw RuntimeException()
            }
            // Phrases are compared by resolved text. For example, with keep_it_up and keep_pushing
            // already listed, only impossible_is_nothing is accepted, and a draw of either of the
            // other two repeats the loop.
            if (showingGoals.none { it == newPhrase }) {
                phrase = newPhrase
                showingGoals += newPhrase
            }
        }
        showNotification(context,
                NotificationData(context.getString(R.string.daily_goal_completed),
                        phrase,
                        "$countCompleted / $countTotal",
                        R.drawable.ic_check_done,
                        NotificationViewState.WHITE
                )
        )
    }

    @JvmStatic
    fun showGoalCompletedNotification(context: Context, totalCount: Int) {
        // The finished state puts totalCount on both sides, e.g. "4 / 4", and uses the GREEN view
        // state with the inverted icon.
        showNotification(
                context,
                NotificationData(context.getString(R.string.all_daily_goals_completed),
                        context.getString(R.string.that_s_how_you_do_it),
                        "$totalCount / $totalCount",
                        R.drawable.ic_check_done_inverted,
                        NotificationViewState.GREEN
                )
        )
    }

    private fun initRecyclerView(application: Application) {
        recyclerView = RecyclerView(application)
        recyclerView.also { rv ->
            rv.id = ViewCompat.generateViewId()
            rv.layoutManager = LinearLayoutManager(application)
            // Elevation lifts the cards above the activity's own content. The value goes through
            // toDp with the application's resources.
            rv.elevation = 8f.toDp(application.resources)
            rv.adapter = adapter
            rv.clipToPadding = true
            rv.overScrollMode = View.OVER_SCROLL_NEVER
            // Top padding of 16 through toDp keeps the first card off the top edge, and
            // clipToPadding hides cards as they scroll under it.
            rv.setPaddingRelative(0, 16.toDp(application.resources), 0, 0)

            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val leftOffset = 8.toDp(view.resources)
                    val rightOffset = 8.toDp(view.resources)
                    // Each card gets 8 through toDp on the left, right and bottom, which spaces
                    // cards vertically with no top offset.
                    outRect.set(leftOffset, 0, rightOffset, 8.toDp(view.resources))
                }
            })
        }
    }

    // Moves the shared recycler into the activity's content view if it isn't there yet
    private fun connectRecycler(context: Context, completed: () -> Unit) {
        // context must be an AppCompatActivity or the cast throws. Its lifecycle is used below.
        val rootView: ViewGroup = (context as AppCompatActivity).window.decorView.findViewById(android.R.id.content)
        var contains = false
        // Only direct children of the content view are checked.
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i)
            if (view == recyclerView) {
                contains = true
                break
            }
        }
        if (!contains) {
            (recyclerView.parent as? ViewGroup)?.removeView(recyclerView)
            rootView.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A new observer is registered on each attach. On destroy it removes the recycler from
            // this root view, so the destroyed activity's hierarchy stops holding it.
            context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    rootView.removeView(recyclerView)
                }
            })
        }
        // Runs whether the recycler was already present or has just been attached.
        completed.invoke()
    }
}
