/*
 * A process-wide singleton that decides when to show the rating dialog and handles its answers.
 * Its constructor copies the remote rules into the repository. requestRating counts the action
 * against each rule and shows RatingFragment for the first rule the repository matches. The
 * dialog's callbacks then record the answer and, after No, add FeedbackFragment, which Send or
 * Skip closes. The activity, action name and tag of the last shown dialog are the state those
 * callbacks share.
 */
package com.obriria.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obriria.data.AFDataManager
import com.obriria.db.entity.AFRatingConfiguration
import com.obriria.db.repository.AFRealmDatabase
import com.obriria.log.Logger
import com.obriria.rating.ui.FeedbackFragment
import com.obriria.rating.ui.RatingFragment
import io.realm.RealmList

/**
 * Asks for a rating after the configured number of the named actions. The rules (JSON list of
 * AFRatingConfiguration under RATING_CONFIGURATION_KEY in remote config) are stored through
 * RatingRepository once per process. Yes opens the store page and ends every rule; No ends the
 * rules of that action and opens the feedback form under the same fragment tag.
 */
class AFRatingManager private constructor() : RatingFragment.Listener, FeedbackFragment.Listener {

    /**
     * Holds the rules and their action counts; every decision below goes through it.
     */
    private val repository = AFRealmDatabase.getInstance().ratingRepository
    /**
     * Counted once per process, at the first request, then reused.
     */
    private var sessionCount: Int? = null
    /**
     * The activity that showed the dialog, needed to add and remove the feedback form. It is
     * cleared on that activity's destroy, on Yes, and when the form closes.
     */
    private var activity: AppCompatActivity? = null
    private var actionName = ""
    private var fragmentTag = ""

    init {
        try {
            val json = AFDataManager.instance.remoteConfig.getString(RATING_CONFIGURATION_KEY)
            // Gson returns null for an empty config string, so saveRating then gets null rather
            // than an empty list; malformed JSON throws and is only logged.
            val rules: List<AFRatingConfiguration>? = Gson().fromJson(json, object : TypeToken<List<AFRatingConfiguration>>() {}.type)
            repository.saveRating(rules?.let { RealmList<AFRatingConfiguration>().apply { addAll(it) } })
        } catch (e: Exception) {
            Logger.logJsonParse("AFRatingManager error")
            Logger.exception(e)
        }
    }

    fun requestRating(activity: AppCompatActivity, actionName: String, fragmentTag: String) {
        val fragmentManager = activity.supportFragmentManager
        // A fragment already under this tag means the dialog or its form is on screen, so nothing
        // is counted.
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) return
        // countSession runs only here, so a process that never requests a rating adds no session.
        val sessions = sessionCount ?: countSession(activity).also { sessionCount = it }
        for (rule in repository.getRatingConfigurations(actionName).toList()) {
            // Rules are counted in order until one triggers; rules after it get no count on this
            // call.
            val count = repository.incrementRatingActionCount(rule)
            // A null result moves on to the next rule; any other result shows the dialog.
            repository.getActionEqualRatingConfigs(actionName, sessions, count, true, false) ?: continue
            this.activity = activity
            // The identity check keeps an earlier activity's destroy from clearing a later
            // activity.
            activity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY && this.activity === source) this.activity = null
            })
            this.actionName = actionName
            this.fragmentTag = fragmentTag
            // The feedback form later reuses this tag, so the check at the top also sees it.
            RatingFragment().also { it.listener = this }.show(fragmentManager, fragmentTag)
            return
        }
    }

    override fun onYesClick(context: Context) {
        repository.selectedTrueForAction()
        val uri = "details?id=${context.packageName}"
        try {
            // The store app's URI is tried first; if no app handles it, the same details path
            // opens on the web.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$uri")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$uri")))
        }
        activity = null
    }

    override fun onNoClick(context: Context) {
        repository.selectedFalseForAction(actionName)
        // If the activity is gone, the answer is still stored but no feedback form appears.
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(android.R.id.content, FeedbackFragment().also { it.listener = this }, fragmentTag)
            ?.commit()
    }

    override fun onSendClick(text: String) {
        // Feedback only reaches the log, and only when Logger is enabled.
        Logger.print(TAG, "Feedback on \"$actionName\": $text")
        closeFeedback()
    }

    override fun onSkipClick() {
        closeFeedback()
    }

    private fun closeFeedback() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        activity = null
        val feedback = fragmentManager.findFragmentByTag(fragmentTag) as? FeedbackFragment ?: return
        // Removal waits for the form's background to hide; commitAllowingStateLoss lets it run
        // even after the activity has saved its state.
        feedback.hideBackground { fragmentManager.beginTransaction().remove(feedback).commitAllowingStateLoss() }
    }

    /** This process is one more session of the app; the count is kept in the SDK's preferences. */
    private fun countSession(context: Context): Int {
        // The preferences file is named after TAG. For example, a stored 4 becomes 5, which is
        // saved and returned.
        val preferences = context.applicationContext.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        val count = preferences.getInt(SESSION_COUNT_KEY, 0) + 1
        preferences.edit().putInt(SESSION_COUNT_KEY, count).apply()
        return count
    }

    companion object {
        const val RATING_CONFIGURATION_KEY = "android_rating_configuration"
        private const val TAG = "AFRatingManager"
        private const val SESSION_COUNT_KEY = "sessionCount"

        /**
         * Built on the first getInstance call; lazy is synchronized by default, so the process
         * gets one instance.
         */
        private val manager by lazy { AFRatingManager() }

        fun getInstance(): AFRatingManager = manager
    }
}
