/*
 * Shows the summary screen after a workout, records the finished workout in activity history and
 * closes the user's daily goal. onCreate reads the WorkoutData and program id from the intent and
 * builds a CongratsPresenterImpl with the repositories. The presenter then calls back into the
 * show* and on*Achievement methods to fill the image, subtitle and stats and to record
 * achievements. Inside the callback passed to init, the buttons are wired and a history entry is
 * written from the text views the presenter has filled. While the activity is resumed it is
 * registered on EventBus. A sticky OnOpenCongratsScreen starts goal closing through the event's
 * presenter, which reports back through Result into completedGoal; when the goal count reaches its
 * maximum, completedGoal marks the training day complete.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager

import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.domain.model.ActivitySubtitleItem
import com.obriria.getfit.domain.model.AchievementData
import com.obriria.getfit.domain.model.FreeDay
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.Program
import com.obriria.getfit.domain.model.ProgramType
import com.obriria.getfit.domain.model.WorkoutData
import com.obriria.getfit.domain.repository.ActivityHistoryRepository
import com.obriria.getfit.event.OnCompletedGoal
import com.obriria.getfit.event.OnOpenCongratsScreen
import com.obriria.getfit.event.OnShowRatingEvent
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter
import com.obriria.getfit.presentation.presenters.CongratsPresenter
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl
import com.obriria.getfit.presentation.presenters.impl.CongratsPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.NotificationManager
import com.obriria.getfit.presentation.ui.fragments.SharingFragment
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.storage.TotalProgressRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.storage.WorkoutDataRepositoryImpl
import com.obriria.getfit.storage.prefs.SharedPreferencesManager
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.DaysUtils
import com.obriria.getfit.utils.GoalUtils
import com.obriria.getfit.utils.TimeUtils
import com.obriria.getfit.utils.TotalProgressUtils
import com.obriria.getfit.utils.notifications.NotificationType

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CongratsActivity : BaseFullscreenActivity(), CongratsPresenter.View {

    /**
     * Created in onCreate; every button handler, event handler and completion path reads its
     * program, so nothing here may run before onCreate.
     */
    private lateinit var mCongratsPresenter: CongratsPresenterImpl
    /**
     * Must arrive as a parcelable under DATA_KEY. It is passed to both the presenter and the
     * sharing fragment.
     */
    private lateinit var workoutData: WorkoutData

    /**
     * Set only when the share button leads to navigateToSharedScreen. onBackPressed checks it to
     * decide whether there is a sheet to hide.
     */
    private var sharingFragment: SharingFragment? = null

    /**
     * Filled by whichever show*Subtitle callback the presenter invokes. It is the title of the
     * history entry written in onCreate, and stays empty if no subtitle callback ran first.
     */
    private var achieveWorkoutCompleteTitle = ""

    /**
     * Shared by the onCreate history entry, the achievement callbacks and the day-completion path
     * in completedGoal.
     */
    private lateinit var activityHistoryRepository : ActivityHistoryRepository

    // Day the workout was started, falls back to the current time
    private val today by lazy {
        // A missing extra or a value of 0 or below leaves the Calendar at the current time.
        // Because the value is lazy, it is fixed at first access, so goal closing and day
        // completion all use the same instant.
        val startTime = intent?.getLongExtra(TIME_START_WORKOUT, 0) ?: 0L
        val today = Calendar.getInstance()
        if (startTime > 0)
            today.timeInMillis = startTime
        today
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_congrats)

        // May be null when the extra is absent; it is still handed to the presenter. The literal
        // key must match the one newIntent writes.
        var id: String? = intent.getStringExtra("extra_program_id")
        // newIntent puts the data under this key. If the extra is missing, this non-null cast
        // fails and onCreate stops.
        workoutData = intent.getParcelableExtra(DATA_KEY) as WorkoutData

        activityHistoryRepository = ActivityHistoryRepositoryImpl(application)

        mCongratsPresenter = CongratsPresenterImpl(
            ThreadExecutor.getInstance(),
            MainThreadImpl.getInstance(),
            this,
            id,
            workoutData,
            ProgramRepositoryImpl(),
            WorkoutDataRepositoryImpl(),
            UserRepositoryImpl(),
            TotalProgressRepositoryImpl(),
            sharedPreferencesUtils)
        // Everything below runs in the callback passed to init, where presenter.program is read as
        // already loaded.
        mCongratsPresenter.init {

            // Only non-program workouts (neither PROGRAM nor PERSONAL) count as fast workouts. The
            // stored flag lets the completed-fast-workout notification be registered once, on the
            // first such workout.
            if (mCongratsPresenter.program.programType != ProgramType.PROGRAM
                && mCongratsPresenter.program.programType != ProgramType.PERSONAL) {
                if (!sharedPreferencesUtils.isCompletedAnyFastWorkouts()) {
                    sharedPreferencesUtils.completedAnyFastWorkouts()
                    com.obriria.getfit.utils.notifications.NotificationManager.registrNotify(this, NotificationType.COMPLETED_FAST_WORKOUT, null)
                }
            }

            findViewById<TextView>(R.id.shareButton).setOnClickListener {
                mCongratsPresenter.onSharedButtonClick()
            }

            findViewById<TextView>(R.id.continueButton).setOnClickListener {
                // The label posted with the rating event separates program workouts (PROGRAM,
                // PERSONAL) from every other type.
                val nav = when (mCongratsPresenter.program.programType) {
                    ProgramType.PROGRAM, ProgramType.PERSONAL -> {
                        "Program Workout completed"
                    }
                    else -> "Fast Workout completed"
                }
                // The rating event is posted before finish(), so a subscriber elsewhere can react
                // once this screen has closed with RESULT_OK.
                EventBus.getDefault().post(OnShowRatingEvent(nav))
                setResult(RESULT_OK)
                finish()
            }

            val activityParams = ArrayList<ActivitySubtitleItem>()
            // Only PROGRAM and PERSONAL get a leading program-title row. PERSONAL uses a localized
            // string instead of the program's own title.
            when (mCongratsPresenter.program?.programType) {
                ProgramType.PROGRAM, ProgramType.PERSONAL -> {
                    val programTitle = if (mCongratsPresenter.program.programType == ProgramType.PERSONAL) getString(R.string.personalized_workout_program) else mCongratsPresenter.program.title
                    activityParams.add(ActivitySubtitleItem(programTitle, ""))
                }
                else -> {}
            }
            // Calories and time are read back from the text views, so the entry holds whatever
            // showWorkoutCalories and showWorkoutTime have written by this point, already
            // formatted.
            activityParams.add(ActivitySubtitleItem(getString(R.string.calories_burned),
                findViewById<TextView>(R.id.caloriesTextView).text.toString()))
            activityParams.add(ActivitySubtitleItem(getString(R.string.time_spent),
                findViewById<TextView>(R.id.minutesTextView).text.toString()))
            // Stamped with the current time, not with today, so the entry's time can differ from
            // the workout start time.
            activityHistoryRepository.addCompleted(achieveWorkoutCompleteTitle, activityParams, Calendar.getInstance())
        }
    }

    /**
     * Being sticky, an event posted before onResume registers the activity is still delivered on
     * registration. Removing it first keeps it from being delivered again on the next onResume.
     */
    @Subscribe(sticky = true)
    fun openCongratsScreen(event : OnOpenCongratsScreen){
        EventBus.getDefault().removeStickyEvent(event)

        // The program is reloaded before branching on its type. Types other than PERSONAL, PROGRAM
        // and WORKOUT_OF_THE_DAY close no goal here.
        mCongratsPresenter.getProgramById {
            if (mCongratsPresenter.program?.programType == ProgramType.PERSONAL
                || mCongratsPresenter.program?.programType == ProgramType.PROGRAM) {

                // The goal is closed for the workout's start day (today), not necessarily the
                // current date.
                event.presenter.closeDailyGoalInCongratsScreen(
                    today,
                    object : Result {
                        override fun onCompletedGoal(event: OnCompletedGoal) {
                            completedGoal(event)
                        }
                    })

            } else if (mCongratsPresenter.program?.programType == ProgramType.WORKOUT_OF_THE_DAY) {
                // The daily goal is only closed when today is neither a training day nor a completed free day
                ActiveWorkoutsPresenterImpl
                    .getInstance(null)
                    .getActiveProgram(ActiveWorkoutsPresenter.Result { program ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // The active program comes from the ActiveWorkoutsPresenterImpl
                            // singleton, and its result is handled on the main dispatcher because
                            // completedGoal shows notifications.
                            val dayNumber = DaysUtils.getTrainingDayNumber(program.trainingDays)

                            // Only the two most recent completed free days are checked. For
                            // example, free days at times 100, 300 and 200 sort to 300, 200, 100,
                            // so 300 and 200 are tested against today; with fewer entries
                            // getOrNull yields null for the missing slots.
                            val lastCompletedWorkoutFreeDay: FreeDay? =
                                program.completedFreeDays.sortedByDescending { it.time }.getOrNull(0)
                            val preCompletedWorkoutFreeDay: FreeDay? =
                                program.completedFreeDays.sortedByDescending { it.time }.getOrNull(1)

                            val freeDayCompleted =
                                GoalUtils.isCompletedWorkoutFreeDay(lastCompletedWorkoutFreeDay, today)
                                    || GoalUtils.isCompletedWorkoutFreeDay(preCompletedWorkoutFreeDay, today)

                            // Both conditions must hold. If either fails, the goal stays open and
                            // Result is never invoked for this event.
                            if (dayNumber == -1 && !freeDayCompleted) {
                                event.presenter.closeDailyGoalInCongratsScreen(
                                    today,
                                    object : Result {
                                        override fun onCompletedGoal(event: OnCompletedGoal) {
                                            completedGoal(event)
                                        }
                                    })
                            }
                        }
                    })
            }
        }
    }

    /**
     * Only an exact match with countMax counts as completion. For example, 2 of 3 shows the
     * progress notification and 3 of 3 shows the completed one; any other count, including one
     * above the maximum, takes the progress branch.
     */
    fun completedGoal(event: OnCompletedGoal) {
        if (event.countCompleted != event.countMax) {
            NotificationManager.showGoalNotification(this, event.countCompleted, event.countMax)
        }
        if (event.countCompleted == event.countMax) {
            NotificationManager.showGoalCompletedNotification(this, event.countCompleted)

            // Free-day goals stop after the notification. Only training-day goals go on to mark
            // the day completed.
            if (!event.isFreeDay) {
                // Marks the day completed at today, then clears the stored completed daily workout
                // for this program id. It then checks overall progress, passing event.dayNumber +
                // 1 (for example, 4 becomes 5). When that check passes, it loads the program's
                // total progress and records the day achievement with the user's gender.
                fun onComplete(program: Program) {
                    GoalUtils.completedDay(
                        this,
                        program,
                        event.dayNumber,
                        event.allDays,
                        activityHistoryRepository, today
                    )

                    SharedPreferencesManager(this).clearCompletedDailyWorkout(program.id)

                    if (TotalProgressUtils.checkCompletedDays((event.dayNumber + 1), program.trainingDays, today)) {
                        val totalProgress = TotalProgressRepositoryImpl().get(program.id)
                        GoalUtils.completedDayAchieve(
                            this,
                            program,
                            activityHistoryRepository,
                            totalProgress,
                            getGender(),
                            today
                        )
                    }
                }

                // When the presenter has no program loaded, it is fetched first and onComplete
                // runs in that callback. Otherwise onComplete runs right away.
                if (mCongratsPresenter.program == null) {
                    mCongratsPresenter.getProgramById {
                        onComplete(mCongratsPresenter.program)
                    }
                } else onComplete(mCongratsPresenter.program)
            }
        }
    }

    /**
     * Registration is tied to the resumed state, so events, including sticky ones, are handled
     * only while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()

        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
    }

    /**
     * The trailing flag is true only for PROGRAM and PERSONAL. The sharing fragment gets the
     * subtitle the presenter chose.
     */
    override fun navigateToSharedScreen(subtitle: String) {
        sharingFragment = SharingFragment.newInstance(
            workoutData, subtitle,
            when (mCongratsPresenter.program.programType) {
                ProgramType.PROGRAM, ProgramType.PERSONAL -> {
                    true
                }
                else -> false
            }
        )
        showSharedScreen(sharingFragment!!)
    }

    /**
     * Without a created sharing fragment, back press does nothing here, so leaving the screen goes
     * through the continue button.
     */
    override fun onBackPressed() {
        if (sharingFragment != null) {
            hideSharedScreen(sharingFragment!!)
        }
    }

    /**
     * The gray overlay is shown and both buttons are disabled so they can't be tapped under the
     * sheet. The fragment is then added over android.R.id.content with a slide-up animation, and
     * the inherited isShowingBanner is turned off while the sheet is open.
     */
    private fun showSharedScreen(addFragment: Fragment) {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.root))
        findViewById<FrameLayout>(R.id.backgroundGray).visibility = View.VISIBLE
        findViewById<TextView>(R.id.shareButton).isEnabled = false
        findViewById<TextView>(R.id.continueButton).isEnabled = false

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_state)
            .add(android.R.id.content, addFragment)
            .commit()
        isShowingBanner = false
    }

    /**
     * Mirrors showSharedScreen: it hides the overlay, re-enables both buttons, slides the fragment
     * out, removes it and turns isShowingBanner back on.
     */
    private fun hideSharedScreen(removeFragment: Fragment) {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.root))
        findViewById<FrameLayout>(R.id.backgroundGray).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.shareButton).isEnabled = true
        findViewById<TextView>(R.id.continueButton).isEnabled = true


        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_state, R.anim.slide_out_down)
            .remove(removeFragment)
            .commit()
        isShowingBanner = true
    }

    /**
     * The presenter decides which of these image callbacks to call; each one only swaps the
     * programImage drawable for a constant from ImagesRes.
     */
    override fun showPowerImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_2_MALE)
    }

    override fun showFatDestroyerImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_3_MALE)
    }

    override fun showHourglassFigureImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_4_FEM)
    }

    override fun showBikiniReadyImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_1_FEM)
    }

    override fun showPostPregnancyImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_3_FEM)
    }

    override fun showFemaleHIITImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.HIIT_FEM)
    }

    override fun showMaleHIITImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.HIIT_MALE)
    }

    override fun showMaleSevenMinuteImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.MINUTE_7_MALE)
    }

    override fun showFemaleSevenMinuteImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.MINUTE_7_FEM)
    }

    override fun showPersonalProgramImageFemale() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_2_FEM)
    }

    override fun showPersonalProgramImageMale() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.PROGRAM_1_MALE)
    }

    override fun showDailyWorkoutImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.DAILY_WORKOUT)
    }

    override fun showFemaleArmsImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_ARMS_FEM)
    }

    override fun showMaleArmsImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_ARMS_MALE)
    }

    override fun showMaleAbsImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_ABS_MALE)
    }

    override fun showFemaleAbsImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_ABS_FEM)
    }

    override fun showMaleButtImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_BUTT_MALE)
    }

    override fun showFemaleButtImage() {
        findViewById<AppCompatImageView>(R.id.programImage).setImageResource(ImagesRes.BODY_PARTS_BUTT_FEM)
    }

    /**
     * Each subtitle callback sets two strings. The on-screen subtitle uses one resource, and
     * achieveWorkoutCompleteTitle, the history title, uses a different one.
     */
    override fun showSevenMinutesSubtitle() {
        findViewById<TextView>(R.id.subtitleTextView)
            .text = getString(R.string.format_completed, "7 Minute")
        achieveWorkoutCompleteTitle =
            getString(R.string.achieve_format_completed, "7 Minute")
    }

    override fun showHIITSubtitle() {
        findViewById<TextView>(R.id.subtitleTextView)
            .text = getString(R.string.format_completed, "HIIT")
        achieveWorkoutCompleteTitle =
            getString(R.string.achieve_format_completed, "HIIT")
    }

    override fun showProgramSubtitle() {
        findViewById<TextView>(R.id.subtitleTextView)
            .text = getString(R.string.daily_workout_completed)
        achieveWorkoutCompleteTitle =
            getString(R.string.completed_daily_workout)
    }

    override fun showBodyPartSubtitle(programTitle: String) {
        findViewById<TextView>(R.id.subtitleTextView)
            .text = getString(R.string.format_completed, programTitle)
        achieveWorkoutCompleteTitle =
            getString(R.string.achieve_format_completed, programTitle)
    }

    override fun showWorkoutOfTheDaySubtitle() {
        findViewById<TextView>(R.id.subtitleTextView)
            .text = getString(R.string.workout_of_the_day_completed)
        achieveWorkoutCompleteTitle =
            getString(R.string.completed_workout_of_the_day)
    }

    /**
     * This text is later copied verbatim into the history entry written in onCreate.
     */
    override fun showWorkoutCalories(caloriesBurned: Int) {
        findViewById<TextView>(R.id.caloriesTextView).text = caloriesBurned.toString()
    }

    /**
     * The elapsed seconds are shown through TimeUtils.convertSecToMinSec. The same formatted text
     * becomes the time value in the history entry.
     */
    override fun showWorkoutTime(timeElapsed: Int) {
        findViewById<TextView>(R.id.minutesTextView).text =
            TimeUtils.convertSecToMinSec(timeElapsed)
    }

    override fun showWorkoutExerciseCount(activeExerciseCount: Int) {
        findViewById<TextView>(R.id.exercisesTextView).text = activeExerciseCount.toString()
    }

    /**
     * userRepository is inherited. Gender.NONE is returned when the user has no tutorial answers
     * or no gender in them.
     */
    private fun getGender(): Gender {
        return userRepository
            .user
            .tutorialAnswers
            ?.gender ?: Gender.NONE
    }

    /**
     * Each achievement callback records the achievement in history with the user's gender, a
     * localized title, AchievementData and the current time. It then shows the achievement
     * notification and logs an analytics event. The number passed differs per callback: 5 for
     * workouts, 7 for calories, 8 for time.
     */
    override fun onCompletedWorkoutAchievement(calories: Int, seconds: Int, workouts: Int) {
        val gender = getGender()
        activityHistoryRepository.completedAchievement(gender,
            getString(R.string.workouts_achievement_unlocked),
            AchievementData("", calories, seconds, workouts),
            5,
            Calendar.getInstance())
        NotificationManager.showAchievementCompleted(this)

        GetFitEvents.achievementUnlocked(this, "Workouts", workouts.toString())
    }

    override fun onCompletedCaloriesAchievement(calories: Int) {
        val gender = getGender()
        activityHistoryRepository.completedAchievement(gender,
            getString(R.string.calories_achievement_unlocked),
            AchievementData("", calories),
            7,
            Calendar.getInstance())
        NotificationManager.showAchievementCompleted(this)

        GetFitEvents.achievementUnlocked(this, "Calories", calories.toString())
    }

    override fun onCompletedTimeAchievement(seconds: Int) {
        val gender = getGender()
        activityHistoryRepository.completedAchievement(gender,
            getString(R.string.time_achievement_unlocked),
            AchievementData("", 0, seconds),
            8,
            Calendar.getInstance())
        NotificationManager.showAchievementCompleted(this)

        // Every colon in the converted time becomes a space before logging, so a value shown as
        // 12:30 is sent as 12 30.
        GetFitEvents.achievementUnlocked(this, "Minutes", TimeUtils.convertSecToMinSec(seconds).replace(":", " "))
    }

    /**
     * Forwards the presenter's program-completion data straight to analytics. The fast-workout
     * variant below passes null as its third argument.
     */
    override fun sendProgramWorkoutCompleteEvent(dayNumber: String, programTitle: String) {
        GetFitEvents.programWorkoutComplete(this, dayNumber, programTitle)
    }

    override fun sendFastProgramCompleteEvent(programTitle: String) {
        GetFitEvents.fastWorkoutComplete(this, programTitle, null)
    }

    override fun showError(errorMessage: String) {
    }

    /**
     * Callback through which closeDailyGoalInCongratsScreen hands back its OnCompletedGoal. Both
     * call sites in openCongratsScreen forward it to completedGoal.
     */
    interface Result {
        fun onCompletedGoal(event: OnCompletedGoal)
    }

    /**
     * Drawable ids used by the image callbacks above.
     */
    object ImagesRes {
        const val PROGRAM_2_MALE = R.drawable.img_program_2_male
        const val PROGRAM_3_MALE = R.drawable.img_program_3_male
        const val PROGRAM_4_FEM = R.drawable.img_program_4_fem
        const val PROGRAM_1_FEM = R.drawable.img_program_1_fem
        const val PROGRAM_3_FEM = R.drawable.img_program_3_fem
        const val HIIT_FEM = R.drawable.img_hiit_fem
        const val HIIT_MALE = R.drawable.img_hiit_1_male
        const val MINUTE_7_MALE = R.drawable.img_7_minute_male
        const val MINUTE_7_FEM = R.drawable.img_7_minute_fem
        const val PROGRAM_2_FEM = R.drawable.img_program_2_fem
        const val PROGRAM_1_MALE = R.drawable.img_program_1_male
        const val DAILY_WORKOUT = R.drawable.img_daily_workout
        const val BODY_PARTS_ARMS_FEM = R.drawable.img_body_parts_arms_fem
        const val BODY_PARTS_ARMS_MALE = R.drawable.img_body_parts_arms_male
        const val BODY_PARTS_ABS_MALE = R.drawable.img_body_parts_abs_male
        const val BODY_PARTS_ABS_FEM = R.drawable.img_body_parts_abs_fem
        const val BODY_PARTS_BUTT_MALE = R.drawable.img_body_parts_butt_male
        const val BODY_PARTS_BUTT_FEM = R.drawable.img_body_parts_butt_fem
    }

    /**
     * The extra keys are private, so newIntent is how callers in this class supply what onCreate
     * and today read.
     */
    companion object {
        private const val DATA_KEY = "DATA_KEY"
        private const val TIME_START_WORKOUT = "TIME_START_WORKOUT"
        /**
         * Bundles the workout data, program id and start time. A timeStartWorkout of 0 or less
         * makes today fall back to the current time.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            data: WorkoutData,
            programId: String,
            timeStartWorkout: Long
        ): Intent {
            return Intent(context, CongratsActivity::class.java)
                .putExtra(DATA_KEY, data)
                .putExtra("extra_program_id", programId)
                .putExtra(TIME_START_WORKOUT, timeStartWorkout)
        }
    }
}
