/*
 * Runs the app's main screen: a bottom navigation bar switches four tab fragments in one
 * container, and a presenter handles program syncing, day changes and program restarts. Network
 * changes, a once-a-minute time broadcast and EventBus events feed into this activity. They show
 * or dismiss one shared loading dialog and start presenter syncs, which dataChanged finishes when
 * OnDataChanged arrives. Fragment lifecycle callbacks set the toolbar title each time a tab
 * fragment resumes, and onActivityResult sends results from started screens to the workout pager,
 * the blog tag filter or EventBus. onCreate binds views, builds the presenter and registers the
 * receivers that onDestroy releases.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife

import com.obriria.getfit.GetFitApplication
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.domain.model.GoalType
import com.obriria.getfit.domain.model.NotificationData
import com.obriria.getfit.domain.model.NotificationViewState
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.event.ChangeGoalEvent
import com.obriria.getfit.event.ChooseTagEvent
import com.obriria.getfit.event.ContinueProgram
import com.obriria.getfit.event.FinishActiveProgramEvent
import com.obriria.getfit.event.OnChangeDay
import com.obriria.getfit.event.OnDataChanged
import com.obriria.getfit.event.OnPostClickEvent
import com.obriria.getfit.event.OnRecreateProgram
import com.obriria.getfit.event.OnShowRatingEvent
import com.obriria.getfit.event.PostPregnancyProgramChooseEvent
import com.obriria.getfit.event.PostPregnancyProgramStartEvent
import com.obriria.getfit.event.RecreateActiveFragment
import com.obriria.getfit.network.FirestoreRepositoryImpl
import com.obriria.getfit.presentation.presenters.MainPresenter
import com.obriria.getfit.presentation.presenters.impl.MainPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutsFragment
import com.obriria.getfit.presentation.ui.fragments.ActivityFragment
import com.obriria.getfit.presentation.ui.fragments.BlogFragment
import com.obriria.getfit.presentation.ui.fragments.ChallengesFragment
import com.obriria.getfit.presentation.ui.fragments.InactiveWorkoutViewPagerFragment
import com.obriria.getfit.presentation.ui.fragments.LoadingFragment
import com.obriria.getfit.presentation.ui.fragments.NoInternetFragment
import com.obriria.getfit.presentation.ui.fragments.NotificationManager
import com.obriria.getfit.presentation.ui.fragments.ProgramRestartFragment
import com.obriria.getfit.presentation.ui.holders.profile.ActivitySubtitleViewHolder
import com.obriria.getfit.presentation.ui.listeners.ActiveWorkoutViewPager
import com.obriria.getfit.presentation.ui.listeners.ActiveWorkoutViewPagerClickListener
import com.obriria.getfit.presentation.ui.listeners.onClick
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.storage.TotalProgressRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.storage.VideoRepositoryImpl
import com.obriria.getfit.storage.VoiceRepositoryImpl
import com.obriria.getfit.storage.WorkoutDataRepositoryImpl
import com.obriria.getfit.storage.prefs.ETagManager
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.equalsDate
import com.obriria.getfit.utils.TimeChangeBroadcast
import com.obriria.getfit.utils.notifications.NotificationType
import com.obriria.log.Logger
import com.obriria.network.manager.AFNetworkManager
import com.obriria.network.manager.NetworkChangeReceiver
import com.obriria.rating.AFRatingManager
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * Implements MainPresenter.View so the presenter can call back into it (notifications, restart
 * alert, program restarts). Implements ActiveWorkoutViewPagerClickListener so the workout pager
 * can register itself and start screens whose results come back here.
 */
class MainActivity : BaseFullscreenActivity(), MainPresenter.View, ActiveWorkoutViewPagerClickListener {

    companion object {
        /**
         * Boolean intent extra read by isFirstStart, which treats a missing extra as false.
         */
        const val CLOSED_SUBS_SCREEN: String = "closed_subs_screens"
        const val EXTRA_POST_ID = "extra_post_id"
        const val EXTRA_POST_SCROLL_TO_COMMENTS = "extra_post_scroll_to_comments"
        const val EXTRA_WORKOUT_ID = "extra_workout_id"
    }

    @BindView(R.id.activity_main_toolbar_tv_title)
    lateinit var titleTextView: TextView
    @BindView(R.id.activity_main_bnv)
    lateinit var bottomNavigation: BottomNavigationView
    @BindView(R.id.activity_main_container)
    lateinit var container: FrameLayout
    @BindView(R.id.activity_main_toolbar_iv_profile)
    lateinit var mProfileIcon: ImageView

    /**
     * Created in onCreate and null until then, so every call goes through the safe-call operator.
     */
    var mMainPresenter: MainPresenter? = null

    /**
     * Set by setViewPager and cleared by removeViewPager; onActivityResult passes daily-goal
     * results on only while it is set.
     */
    private var mActiveWorkoutViewPagerListener: ActiveWorkoutViewPager? = null
    /**
     * Time in milliseconds of the last accepted navigation tap. A new day resets it to 0 so the
     * next tap is never debounced.
     */
    private var navigationClickTime: Long = 0
    /**
     * Id of the last accepted navigation item; selecting the same id again is rejected before any
     * tab switch or analytics.
     */
    private var oldItemId: Int? = null
    /**
     * Request code of the last screen the workout pager started; onActivityResult routes a result
     * to the pager only when the codes match.
     */
    private var mRequestCode: Int? = null
    private lateinit var selectedFragment: Fragment
    private var lastSelectedPosition: Int = 0
    /**
     * Index 0 to 3 of the previous tab, used only to name the old tab in tapEvent.
     */
    private var oldTabPosition: Int? = 0
    /**
     * Set by OnShowRatingEvent and used once by the next onResume, which then clears it.
     */
    private var ratingActionName: String? = null
    /**
     * True while a loading dialog shown by the network listener or by onResume is expected to be
     * on screen; dataChanged clears it.
     */
    var isShowLoadingFragment: Boolean = false
    /**
     * Marks a loading-dialog show that was put off because the window was hidden; onResume carries
     * it out.
     */
    private var isShowingLoadingFragment: Boolean = false
    /**
     * When true, the next tapEvent skips its analytics event and clears the flag. It is set before
     * the tab is changed from code so that only user taps are logged. Example: onCreate sets it
     * and selects tab 0, so tapEvent(0, 0) clears it without logging.
     */
    private var eventLock = false
    /**
     * Set when the time broadcast reports a new day; onResume clears it and syncs programs again.
     */
    private var isNewDayInSession: Boolean = false
    /**
     * Time of the last onPause. It is null until the first pause, so isNewDay returns false on the
     * first resume.
     */
    private var time: Long? = null
    /**
     * Set in onCreate when the app starts offline with a preview program. The first online
     * callback clears it, so mainNetworkListener runs only once.
     */
    private var isRunMainNetworkListener: Boolean = false


    private val PROGRAM_RESTART_FRAMENT_TAG = "programRestartFragmentTag"
    private val LOADING_FRAGMENT_TAG = "loadingFragmentTag"
    /**
     * A var because onBackPressed and onRecreateActiveFragment swap in a fresh instance.
     * fragmentsCallback, replaceFragment and onResume compare against whichever instance is
     * current.
     */
    private var activeWorkoutsFragment = ActiveWorkoutsFragment.newInstance()
    private val activityFragment = ActivityFragment()
    private val blogFragment = BlogFragment()
    private val noInternetFragment = NoInternetFragment()
    private val challengesFragment = ChallengesFragment()

    private val userRepository = UserRepositoryImpl()
    private val firestoreRepository = FirestoreRepositoryImpl()
    /**
     * Read at construction and read again on every activity result; getTitleGoal and getUserWeight
     * read from it.
     */
    private var user: User = userRepository.getUser()
    private val dialog = ProgramRestartFragment()
    val loadingFragment = LoadingFragment()
    /**
     * Skips the main-screen refresh and rating request on the first resume, because onCreate's
     * first tab selection already called onResumeMainScreen.
     */
    private var isFirstOnResume = true


    /**
     * The first replace runs at once, so the tab chosen in onCreate is committed there. Later
     * replaces are posted to the main thread through a coroutine.
     */
    private var isFirstReplaceFragment = true

    /**
     * Registered for ACTION_TIME_TICK, which fires once a minute; onCreate sets its
     * newDayListener.
     */
    private val timeChangeBroadcast = TimeChangeBroadcast()

    /**
     * Shows the loading dialog at once if the window is visible, or otherwise leaves a flag so
     * onResume shows it later. Either way the program download starts.
     */
    private val mainNetworkListener : (Context) -> Unit = {
        if (window.decorView.isShown) {
            loadingFragment.show(supportFragmentManager, LOADING_FRAGMENT_TAG)
            isShowLoadingFragment = true
        } else  {
            isShowingLoadingFragment = true
        }
        (application as? GetFitApplication)?.downloadPrograms()
    }

    /**
     * Replaces the offline placeholder with the blog once the network returns, and does nothing on
     * other tabs. dataChanged also calls it after each sync.
     */
    val blogNetworkListener : (Context) -> Unit = {
        if (selectedFragment == noInternetFragment) {
            selectedFragment = blogFragment
            replaceFragment(selectedFragment)
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so titles change only while the activity
     * is started. Fragments are matched by instance, and the blog and the offline placeholder
     * share one title.
     */
    private val fragmentsCallback = object : FragmentManager.FragmentLifecycleCallbacks(){
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            when(f) {
                activeWorkoutsFragment -> titleTextView.setText(R.string.workouts)
                activityFragment -> titleTextView.setText(R.string.activity)
                blogFragment, noInternetFragment -> titleTextView.setText(R.string.blog)
                challengesFragment -> titleTextView.setText(R.string.challenges)
            }
        }
    }

    /**
     * Runs the blog tab choice again: the blog opens if the device is online or posts are cached,
     * and otherwise the placeholder stays.
     */
    private val refreshBlogClickListener = android.view.View.OnClickListener {
        checkFragment(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)

        // If registration throws, the error is logged and the activity runs without reacting to
        // network changes.
        try {
            NetworkChangeReceiver.register(this).setListener {
                // The listener fires on every connectivity change, but acts only when the device
                // is online at that moment.
                if (AFNetworkManager.isOnline()) {
                    if (isRunMainNetworkListener) {
                        isRunMainNetworkListener = false

                        mainNetworkListener(it)
                    }

                    blogNetworkListener(it)
                }
            }
        } catch (e: Exception) {
            Logger.exception(e)
        }

        val programRepository = ProgramRepositoryImpl()
        // The presenter has to exist before the tab selection further down, because that selection
        // runs checkFragment(0), which calls onResumeMainScreen on it.
        mMainPresenter = MainPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                programRepository,
                WorkoutDataRepositoryImpl(),
                TotalProgressRepositoryImpl(),
                sharedPreferencesUtils,
                ActivityHistoryRepositoryImpl(application),
                ETagManager(this),
                VideoRepositoryImpl(),
                VoiceRepositoryImpl(),
                UserRepositoryImpl(),
                this, this)

        mProfileIcon.onClick {
            startActivity(Intent(this, ProfileActivity::class.java))
            GetFitEvents.mainScreenTap(this, "Profile")
        }

        // Returning false leaves the current selection unchanged. Order of checks: debounce,
        // same-item check, then record the item and time and switch tabs.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val calendar = Calendar.getInstance()
            val currentTime = calendar.timeInMillis

            // Ignore taps that follow the previous one too quickly
            if (currentTime < navigationClickTime + 200) {
                return@setOnNavigationItemSelectedListener false
            }

            // oldItemId is null only before the first accepted selection.
            if (oldItemId != null && item.itemId == oldItemId) {
                return@setOnNavigationItemSelectedListener false
            }
            oldItemId = item.itemId
            navigationClickTime = currentTime
            // Each branch logs the old-to-new tab move before switching, then records the new
            // index for the next tapEvent.
            when (item.itemId) {
                R.id.menu_bnv_active_workouts -> {
                    tapEvent(oldTabPosition, 0)
                    checkFragment(0)
                    oldTabPosition = 0
                }
                R.id.menu_bnv_activity -> {
                    tapEvent(oldTabPosition, 1)
                    checkFragment(1)
                    oldTabPosition = 1
                    GetFitEvents.mainScreenTap(this, "Activity")
                }
                R.id.menu_bnv_blog -> {
                    tapEvent(oldTabPosition, 2)
                    checkFragment(2)
                    oldTabPosition = 2
                }
                R.id.menu_bnv_challenges -> {
                    tapEvent(oldTabPosition, 3)
                    checkFragment(3)
                    oldTabPosition = 3
                }
            }
            true
        }

        // Startup download rule. Offline with a preview program: wait for the network. Online with
        // a preview program or with no stored "ETagContentKey" ETag: show the loading dialog and
        // download now. In every other case nothing is downloaded here.
        if (!AFNetworkManager.isOnline() && programRepository.isPreviewProgram()) {
            isRunMainNetworkListener = true
        } else if (AFNetworkManager.isOnline()) {
            if (programRepository.isPreviewProgram() || ETagManager(this).getByKey("ETagContentKey") == null) {
                loadingFragment.show(supportFragmentManager, LOADING_FRAGMENT_TAG)
                (application as GetFitApplication).downloadPrograms()
            }
        }

        // Set before the selection below, so code that reads the lateinit selectedFragment early
        // does not throw. Setting selectedItemId runs the navigation listener and so
        // checkFragment(0), and eventLock keeps that startup selection out of analytics.
        selectedFragment = activeWorkoutsFragment
        eventLock = true
        bottomNavigation.selectedItemId = R.id.menu_bnv_active_workouts


        // Called by the broadcast when it reports a new day. It marks the session and starts a
        // sync with a no-op callback.
        timeChangeBroadcast.newDayListener = (Runnable {
            isNewDayInSession = true
            mMainPresenter?.syncPrograms(Runnable { })
        })

        // The receiver and the EventBus registration are released in onDestroy.
        registerReceiver(timeChangeBroadcast, IntentFilter(Intent.ACTION_TIME_TICK))
        EventBus.getDefault().register(this)
    }

    /**
     * Maps tab indexes 0 to 3 to analytics names, and any other value, including a null old
     * position, to an empty string.
     */
    private fun tapEvent(oldTabPosition: Int?, newPosition: Int) {
        val oldTabName = when (oldTabPosition) {
            0 -> "main"
            1 -> "activity"
            2 -> "blog"
            3 -> "challenges"
            else -> ""
        }
        val newTabName = when (newPosition) {
            0 -> "main"
            1 -> "activity"
            2 -> "blog"
            3 -> "challenges"
            else -> ""
        }
        if (!eventLock) {
            GetFitEvents.navBarTap(this, oldTabName, newTabName)
        } else {
            eventLock = false
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun dataChanged(event: OnDataChanged) {
        // Hops to the main thread because EventBus delivers on the posting thread by default.
        // After the sync it swaps the placeholder for the blog if needed, dismisses the dialog and
        // clears both loading flags, so no show that was put off runs later.
        GlobalScope.launch(Dispatchers.Main) {
            mMainPresenter?.syncPrograms(Runnable {
                blogNetworkListener(this@MainActivity)
                // isShowLoadingFragment marks a loading dialog that the network listener showed; the
                // one onCreate shows is added too. The flag ends up false whether or not a dismiss happened.
                if (isShowLoadingFragment || loadingFragment.isAdded) {
                    isShowLoadingFragment = false
                    loadingFragment.dismiss()
                }
                isShowLoadingFragment = false
                isShowingLoadingFragment = false
            })
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun showProgramRation(event : OnShowRatingEvent){
        // Only stored here; the rating request runs in onResume, when the activity is in the
        // foreground.
        ratingActionName = event.actionName
    }

    override fun onStart() {
        super.onStart()
        // false means not recursive: only fragments held directly by this manager are reported.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentsCallback, false)
    }

    override fun onStop() {
        super.onStop()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentsCallback)
    }

    override fun onResume() {
        super.onResume()

        // The callback checks whether the date changed since the last pause. If it did, it resets
        // the tap debounce, posts OnChangeDay and updates the program day of the current workouts
        // fragment.
        mMainPresenter?.getActiveProgram (MainPresenter.Result {
            if (isNewDay()) {
                navigationClickTime = 0
                EventBus.getDefault().post(OnChangeDay())
                mMainPresenter?.updateProgramDay(activeWorkoutsFragment)

            }
        })

        mMainPresenter?.onResume()

        // Carries out a loading-dialog show that mainNetworkListener put off; the isAdded check
        // stops a second show.
        if (isShowingLoadingFragment) {
            isShowingLoadingFragment = false
            if (!loadingFragment.isAdded) {
                isShowLoadingFragment = true
                loadingFragment.show(supportFragmentManager, LOADING_FRAGMENT_TAG)
            }
        }

        // One-time rating request for an action stored by showProgramRation.
        ratingActionName?.let {
            AFRatingManager.getInstance().requestRating(this, it, "rating_fragment")
            ratingActionName = null
        }

        // On returning to the workouts tab, the main screen is refreshed and a rating is
        // requested, but not on the first resume.
        if (selectedFragment == activeWorkoutsFragment && !isFirstOnResume) {
            mMainPresenter?.onResumeMainScreen(this)
            AFRatingManager.getInstance().requestRating(this, "Main Screen shown", "rating_fragment")
        }

        isFirstOnResume = false

        // A day change noticed while running causes one more sync when the screen comes back.
        if (isNewDayInSession) {
            isNewDayInSession = false
            mMainPresenter?.syncPrograms(Runnable {  })
        }
    }

    /**
     * Compares the last pause time with now by calendar date. Example: paused at 23:58 and resumed
     * at 00:03 the next day gives true; no pause yet gives false.
     */
    private fun isNewDay(): Boolean {
        time?.let {
            val then = Calendar.getInstance()
            then.timeInMillis = it
            if (!equalsDate(then, Calendar.getInstance())) {
                return true
            }
        }
        return false
    }

    override fun showStartNotification(dayNumber: Int) {
        NotificationManager.showCheckYourGoalsNotification(this, dayNumber)

    }

    override fun showError(errorMessage: String?) {

    }

    override fun onPause() {
        super.onPause()
        time = Calendar.getInstance().timeInMillis
        mMainPresenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeChangeBroadcast)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only positions 0 to 3 do anything. For the blog, the offline placeholder is used only when
     * offline and no posts are cached; blogNetworkListener or the refresh button replaces it
     * later.
     */
    private fun checkFragment(position: Int) {
        lastSelectedPosition = position
        when (position) {
            0 -> {
                replaceFragment(activeWorkoutsFragment)
                mMainPresenter?.onResumeMainScreen(this)
            }
            1 -> replaceFragment(activityFragment)
            2 -> {
                if (AFNetworkManager.isOnline() || !firestoreRepository.isEmptyPosts()) {
                    replaceFragment(blogFragment)
                } else {
                    noInternetFragment.onRefreshClickListener = refreshBlogClickListener
                    replaceFragment(noInternetFragment)
                }
            }
            3 -> replaceFragment(challengesFragment)
        }
    }

    override fun introScreenLogic(requestCode: Int) {

    }

    /**
     * Read from the CLOSED_SUBS_SCREEN extra of the launching intent.
     */
    override fun isFirstStart(): Boolean {
        return intent.getBooleanExtra(CLOSED_SUBS_SCREEN, false)
    }

    /**
     * The isVisible check keeps repeated calls from stacking dialogs. Restart shows the loading
     * dialog, loads the active program and has the presenter check it on the server with false; a
     * null program ends there. Continue goes to the presenter.
     */
    override fun showProgramRestartAlert() {
        if (!dialog.isVisible) {
            dialog.setRestartClick(View.OnClickListener {
                loadingFragment.show(supportFragmentManager, null)
                mMainPresenter?.getActiveProgram (MainPresenter.Result { program ->
                    if (program != null) {
                        mMainPresenter?.checkProgramOnServer(false,
                                listOf(program.id))
                    }
                })
            }).setContinueClick(View.OnClickListener { mMainPresenter?.onContinueProgramClick() })
                    .show(supportFragmentManager, PROGRAM_RESTART_FRAMENT_TAG)
        }
    }


    /**
     * Branches are tried in order and the first match wins. The two daily-goal branches need
     * mRequestCode, which the navigateFromViewPagerWithResult overloads set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        user = userRepository.getUser()
        // REQUEST_CODE_POST_PREGNANCY_PROGRAM matches the request started in onPostPregnancyProgramStartEvent. The user is
        // reloaded for every result, so getTitleGoal and getUserWeight see changes made in other
        // screens.
        if (requestCode == ActivitySubtitleViewHolder.REQUEST_CHANGE_GOAL && resultCode == Activity.RESULT_OK) {
            // A goal change clears the personal program's total progress with a no-op callback,
            // shows the new-goal notification and tells subscribers through ChangeGoalEvent.
            mMainPresenter?.getPersonalProgram (MainPresenter.Result { program ->
                mMainPresenter?.removeTotalProgress(program.id, Runnable {  })
            })
            showChangeGoalNotification()
            EventBus.getDefault().post(ChangeGoalEvent())
        } else if (mRequestCode != null && requestCode == mRequestCode && resultCode == 282) {
            mActiveWorkoutViewPagerListener?.closeDailyGoal(Calendar.getInstance(), true, null)
        } else if (mRequestCode != null && requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            mActiveWorkoutViewPagerListener?.closeDailyGoal(Calendar.getInstance(), true, null)
            if (data != null) {
                val timeFromQuiz = data.getLongExtra("extra_fact_exercise_time", 0)
                mActiveWorkoutViewPagerListener?.updateProgramStatistics(timeFromQuiz)
            }
        } else if (requestCode == BlogFragment.REQUEST_TAGS && resultCode == Activity.RESULT_OK) {
            // The tag array is null when the result has no "extra_tags" extra.
            EventBus.getDefault().post(ChooseTagEvent(data?.getStringArrayExtra("extra_tags")))
        } else if (requestCode == InactiveWorkoutViewPagerFragment.REQUEST_CODE_POST_PREGNANCY_PROGRAM && resultCode == Activity.RESULT_OK) {
            // Posted sticky, so a subscriber that registers later still gets the chosen program
            // type.
            EventBus.getDefault().postSticky(PostPregnancyProgramChooseEvent(
                    data?.getSerializableExtra("extra_post_pregnancy_program_type") as PostPregnancyProgramChooseEvent.ProgramType?))
        }
    }

    /**
     * Tapping the notification opens the workouts tab. eventLock is set only when the tab will
     * really change, because a reselection returns before tapEvent and would leave the lock set.
     */
    private fun showChangeGoalNotification() {
        val listener = View.OnClickListener {
            eventLock = bottomNavigation.selectedItemId != R.id.menu_bnv_active_workouts
            bottomNavigation.selectedItemId = R.id.menu_bnv_active_workouts
        }

        NotificationManager.showNotification(this, NotificationData(getString(R.string.new_goal).toUpperCase(),
                getString(getTitleGoal()), null, R.drawable.ic_check_done, NotificationViewState.WHITE), listener)
    }

    /**
     * Does nothing while the rating fragment is present. From any other tab it builds a fresh
     * workouts fragment and selects that tab, and it leaves the app only from the workouts tab.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag("rating_fragment") == null) {
            if (bottomNavigation.selectedItemId != R.id.menu_bnv_active_workouts) {
                activeWorkoutsFragment = ActiveWorkoutsFragment.newInstance()
                bottomNavigation.selectedItemId = R.id.menu_bnv_active_workouts
                mMainPresenter?.onResumeMainScreen(this)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Records the fragment as selected and commits the replace. A rating is requested when the
     * workouts fragment is shown with neither the loading dialog nor the restart dialog present.
     */
    private fun replaceFragment(fragment: Fragment) {
        val runnable = {
            selectedFragment = fragment
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.activity_main_container, selectedFragment)
                    .commit()

            if (selectedFragment === activeWorkoutsFragment
                    && supportFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) == null
                    && supportFragmentManager.findFragmentByTag(PROGRAM_RESTART_FRAMENT_TAG) == null) {
                AFRatingManager.getInstance().requestRating(this, "Main Screen shown", "rating_fragment")
            }
        }
        if (isFirstReplaceFragment) {
            isFirstReplaceFragment = false
            runnable()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                runnable()
            }
        }
    }

    /**
     * A null tutorial answer or any other goal type gives R.string.none.
     */
    private fun getTitleGoal(): Int {
        when (user.tutorialAnswers?.goalType) {
            GoalType.TO_LOSE_WEIGHT -> return R.string.lose_weight
            GoalType.TO_STAY_IN_SHAPE -> return R.string.stay_in_shape
            GoalType.TO_GAIN_MUSCLES -> return R.string.gain_muscles
            GoalType.TO_GET_WEIGHT -> return R.string.get_weight
            GoalType.TO_GET_STRONG_CURVY -> return R.string.get_strong_and_curvy
        }
        return R.string.none
    }

    /**
     * The pager registers itself here so later results can be sent to it.
     */
    override fun setViewPager(activeWorkoutViewPager: ActiveWorkoutViewPager?) {
        mActiveWorkoutViewPagerListener = activeWorkoutViewPager
    }

    override fun removeViewPager() {
        mActiveWorkoutViewPagerListener = null
    }

    /**
     * Each overload stores requestCode in mRequestCode before starting the screen, so
     * onActivityResult can send the result back to the pager.
     */
    override fun navigateFromViewPagerWithResult(screenClass: Class<*>?, requestCode: Int) {
        mRequestCode = requestCode
        startActivityForResult(Intent(this, screenClass), requestCode)
    }

    override fun navigateFromViewPagerWithResult(screenClass: Class<*>?, requestCode: Int, extrasType: String?, optionalData: String?) {
        mRequestCode = requestCode
        val intent = Intent(this, screenClass)
        // extrasType is used as the extra key and optionalData as its value.
        intent.putExtra(extrasType, optionalData)
        startActivityForResult(intent, requestCode)
    }

    override fun navigateFromViewPagerWithResult(screenClass: Class<*>?, requestCode: Int, extrasType1: String?, extrasType2: String?, optionalData1: String?, optionalData2: String?) {
        mRequestCode = requestCode
        val intent = Intent(this, screenClass)
        intent.putExtra(extrasType1, optionalData1)
        intent.putExtra(extrasType2, optionalData2)
        startActivityForResult(intent, requestCode)
    }

    override fun navigateFromViewPagerWithResult(screenClass: Class<*>?, requestCode: Int, optionalData1: String, optionalData2: String, optionalData3: String) {
        mRequestCode = requestCode
        // Starts WorkoutDayActivity through its intent factory with the three strings.
        val intent = WorkoutDayActivity.intent(this, optionalData1, optionalData2, optionalData3)
        startActivityForResult(intent, requestCode)
    }

    override fun navigateFromViewPagerWithResult(requestCode: Int, optionalData1: String, optionalData2: String, optionalData3: String) {
        mRequestCode = requestCode
        // Starts QuizActivity1 through its intent factory with the three strings.
        startActivityForResult(QuizActivity1.intent(this, optionalData1, optionalData2, optionalData3), requestCode)
    }

    /**
     * Switches to the activity tab from code; eventLock keeps the switch out of analytics. It also
     * sets ActivityFragment.lastSelectedPosition to 0.
     */
    override fun showActivityStatistic() {
        eventLock = true
        bottomNavigation.selectedItemId = R.id.menu_bnv_activity
        ActivityFragment.lastSelectedPosition = 0
    }

    override fun navigateToProfile() {
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    /**
     * Returns whole kilograms, truncated. A pound weight is divided by 2.20462, so 154 lb gives
     * 69.85, which becomes 69. A missing or zero weight gives 0.
     */
    override fun getUserWeight(): Int {
        return if (user.tutorialAnswers?.weightUnit === WeightUnit.LB) {
            (user.tutorialAnswers!!.weight / 2.20462).toInt()
        } else if ((user.tutorialAnswers?.weight ?: 0.0) != 0.toDouble()) {
            user.tutorialAnswers!!.weight.toInt()
        } else 0
    }

    /**
     * After the presenter restarts the program, this dismisses the loading dialog, loads the
     * active program and registers a NOT_COMPLETED_INTRO_DAY notification for it.
     */
    override fun restartProgram() {
        mMainPresenter?.restartProgram(Runnable {
            loadingFragment.dismiss()
            mMainPresenter?.getActiveProgram (MainPresenter.Result { program ->
                com.obriria.getfit.utils.notifications.NotificationManager.registrNotify(this, NotificationType.NOT_COMPLETED_INTRO_DAY, program)
            })
        })
    }

    /**
     * After the full restart it dismisses the loading dialog and posts OnRecreateProgram(false).
     */
    override fun fullProgramRestart(programIds: List<String>) {
        mMainPresenter?.fullProgramRestart(programIds, Runnable {
            loadingFragment.dismiss()
            EventBus.getDefault().post(OnRecreateProgram(false))
        })
    }

    @org.greenrobot.eventbus.Subscribe
    fun onRecreateActiveFragment (event: RecreateActiveFragment) {
        activeWorkoutsFragment = ActiveWorkoutsFragment.newInstance()
        replaceFragment(activeWorkoutsFragment)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onMessageEvent (event: OnPostClickEvent) {
        startActivity(ArticleActivity.intent(this, event.id, event.isScrollToCommentsBehavior))
    }

    @org.greenrobot.eventbus.Subscribe
    fun onPostPregnancyProgramStartEvent(event: PostPregnancyProgramStartEvent) {
        startActivityForResult(Intent(this, PostPregnancyProgramStartActivity::class.java), InactiveWorkoutViewPagerFragment.REQUEST_CODE_POST_PREGNANCY_PROGRAM)
    }

    /**
     * Sticky, so it arrives even if posted before this activity registered. Removing it stops it
     * from being delivered again on a later registration. It shows the loading dialog and has the
     * presenter check the given programs on the server with true.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    fun onFinishActiveProgramEvent(event: FinishActiveProgramEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        loadingFragment.show(supportFragmentManager, null)
        mMainPresenter?.checkProgramOnServer(true, event.programIds)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onContinueProgram(event: ContinueProgram) {
        mMainPresenter?.continueProgram(this, event.programId)
    }
}
