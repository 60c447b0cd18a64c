/*
 * Drives the main screen by pairing the view with a shared ActiveWorkoutsPresenter. Most methods
 * call that presenter's runAsync with two Runnables: the first reads or changes repositories, and
 * the second passes the result on. Results travel between the two through local vars that both
 * Runnables capture. Any view or preference work in the second Runnable is launched on
 * Dispatchers.Main through GlobalScope. Completed daily workouts are recorded as per-program flags
 * in SharedPreferencesManager, which onResumeMainScreen and updateCompletedDays turn into progress
 * and then clear. Restart flows end in syncPrograms, which rebuilds the fragment list and
 * refreshes it.
 */
package com.obriria.getfit.presentation.presenters.impl

import android.app.Application
import android.content.Context

import com.obriria.getfit.domain.executor.Executor
import com.obriria.getfit.domain.executor.MainThread
import com.obriria.getfit.domain.interactors.GetIntensityInteractor
import com.obriria.getfit.domain.interactors.GetProgramsInteractor
import com.obriria.getfit.domain.interactors.impl.GetIntensityInteractorImpl
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.IntensityType
import com.obriria.getfit.domain.model.Program
import com.obriria.getfit.domain.repository.ActivityHistoryRepository
import com.obriria.getfit.domain.repository.ETagRepository
import com.obriria.getfit.domain.repository.ProgramRepository
import com.obriria.getfit.domain.repository.TotalProgressRepository
import com.obriria.getfit.domain.repository.UserRepository
import com.obriria.getfit.domain.repository.VideoRepository
import com.obriria.getfit.domain.repository.VoiceRepository
import com.obriria.getfit.domain.repository.WorkoutDataRepository
import com.obriria.getfit.presentation.presenters.AbstractPresenter
import com.obriria.getfit.presentation.presenters.ActiveWorkoutsPresenter
import com.obriria.getfit.presentation.presenters.MainPresenter
import com.obriria.getfit.presentation.ui.fragments.ActiveWorkoutsFragment
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl
import com.obriria.getfit.storage.TotalProgressRepositoryImpl
import com.obriria.getfit.storage.prefs.SharedPreferencesManager
import com.obriria.getfit.utils.DaysUtils
import com.obriria.getfit.utils.GoalUtils
import com.obriria.getfit.utils.TotalProgressUtils
import com.obriria.getfit.utils.equalsDate
import com.obriria.getfit.utils.isPastDay

import java.util.Calendar
import java.util.Calendar.getInstance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The executor and mainThread go to AbstractPresenter, and checkProgramOnServer later reads them
 * back as mExecutor and mMainThread to run its interactor.
 */
class MainPresenterImpl(executor: Executor,
                        mainThread: MainThread,
                        private val mProgramRepository: ProgramRepository,
                        private val mWorkoutDataRepository: WorkoutDataRepository,
                        private val mtotalProgressRepository: TotalProgressRepository,
                        private val mSharedPreferencesManager: SharedPreferencesManager,
                        private val mActivityHistoryRepository: ActivityHistoryRepository,
                        private val mETagRepository: ETagRepository,
                        private val mVideoRepository: VideoRepository,
                        private val mVoiceRepository: VoiceRepository,
                        private val mUserRepository: UserRepository,
                        private val mView: MainPresenter.View,
                        private val context: Context)
    : AbstractPresenter(executor, mainThread), MainPresenter, GetProgramsInteractor.Callback {

    /**
     * Obtained through ActiveWorkoutsPresenterImpl.getInstance with a null argument. Its runAsync
     * and fragment-list methods carry every background job in this class.
     */
    private val presenter: ActiveWorkoutsPresenter = ActiveWorkoutsPresenterImpl.getInstance(null)
    /**
     * A separate ActivityHistoryRepositoryImpl built from the application context. Only
     * completedDayAchieve in onResumeMainScreen uses it, while all other history calls go to
     * mActivityHistoryRepository.
     */
    private val repository = ActivityHistoryRepositoryImpl(context.applicationContext as Application)

    init {
        // Runs while the presenter is being constructed, on the constructing thread, so the joined
        // entry is added before any other method can be called.
        if (mView.isFirstStart) {
            mActivityHistoryRepository.addJoinedGetFitFamily()
        }
    }

    /**
     * The fragment argument is not used, and the work is the same as syncPrograms with no
     * completion callback.
     */
    override fun updateProgramDay(activeWorkoutsFragment: ActiveWorkoutsFragment) {
        presenter.runAsync(Runnable {
            presenter.clearFragmentList()
            presenter.getPrograms()
        }, Runnable {
            // The refresh is launched on Dispatchers.Main, so it runs on the main thread whichever
            // thread invokes the follow-up Runnable.
            GlobalScope.launch(Dispatchers.Main) {
                presenter.updateFragments()
            }
        })
    }

    override fun syncPrograms(completed: Runnable?) {
        presenter.runAsync(Runnable {
            presenter.clearFragmentList()
            presenter.getPrograms()
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) {
                presenter.updateFragments()
                // completed runs inside the same coroutine after updateFragments, so the caller
                // sees the refreshed fragments.
                completed?.run()
            }
        })
    }

    /**
     * Looks up the program by id, or the active program when programId is null, then walks its
     * training days on the main thread to credit a pending daily workout or drop a stale one.
     */
    private fun updateCompletedDays(context: Context, programId: String? = null) {
        // Written by the background Runnable and read by the follow-up, so the follow-up must run
        // after the work has finished.
        var program: Program? = null
        presenter.runAsync(Runnable {
            program = if (programId != null) {
                // If no program has this id, program stays null and the follow-up does nothing.
                mProgramRepository.all.find { it.id == programId }
            } else {
                mProgramRepository.activeProgram
            }
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) {
                program?.let {
                    val trainingDays = it.trainingDays
                    val completedDays = it.completedDays
                    val nowCalendar = getInstance()
                    var isCompletedDailyWorkout = mSharedPreferencesManager.isCompletedDailyWorkout(it.id)
                    val lastTimeCompleted = mSharedPreferencesManager.getLastCompletedDailyWorkout(it.id)
                    trainingDays.forEachIndexed { index, trainingDayCalendarMillis ->
                        // Compare against the very end of the training day
                        val calendar = getInstance()
                        calendar.timeInMillis = trainingDayCalendarMillis
                        calendar.set(Calendar.HOUR_OF_DAY, 23)
                        calendar.set(Calendar.MINUTE, 59)
                        // The local flag is set to false after a match, so at most one training
                        // day is credited per call even if two entries fall on the same date. For
                        // example, if the flag is set and the last completion date matches index
                        // 2, completedDay is recorded for index 2 only.
                        if (isCompletedDailyWorkout && lastTimeCompleted.equalsDate(calendar)) {
                            mSharedPreferencesManager.clearCompletedDailyWorkout(it.id)
                            GoalUtils.completedDay(context, it, index, it.days.size, mActivityHistoryRepository, calendar)
                            isCompletedDailyWorkout = false
                        } else if (isNoneDay(completedDays, calendar)) {
                            // A training day that was not completed and lies before now drops the
                            // pending flag instead of crediting it.
                            if (calendar.isPastDay(nowCalendar)) {
                                mSharedPreferencesManager.clearCompletedDailyWorkout(it.id)
                            }
                        }
                    }
                    // Called once after the loop, even when no day was credited.
                    mSharedPreferencesManager.updateAchievementCompletedDays()
                }
            }
        })
    }

    override fun continueProgram(context: Context, programId: String) {
        updateCompletedDays(context, programId)
        // This call runs at once on the calling thread and does not wait for the queued work in
        // updateCompletedDays.
        mProgramRepository.setCompletedOldDays(programId)
    }

    override fun onResumeMainScreen(context: Context) {
        // Read synchronously here, while showStartNotification reads the same property again later
        // on the main thread.
        val twoTrainingDaysMissed = mProgramRepository.isMissedTwoTrainingDays
        showStartNotification()
        if (twoTrainingDaysMissed) {
            mView.showProgramRestartAlert()
        }

        var programs: List<Program>? = null
        presenter.runAsync(Runnable {
            programs = mProgramRepository.all
        }, Runnable {
            // One main-thread coroutine is launched per program, and each one checks only its own
            // program's flag.
            programs?.forEach { program ->
                GlobalScope.launch(Dispatchers.Main) {
                    if (mSharedPreferencesManager.isCompletedDailyWorkout(program.id)) {
                        val lastCompletedDailyWorkout = mSharedPreferencesManager.getLastCompletedDailyWorkout(program.id)
                        val totalProgress = TotalProgressRepositoryImpl().get(program.id)
                        // The day number is taken from the stored completion time before that
                        // calendar is moved to 23:59 below.
                        val dayNumber = getDayNumber(lastCompletedDailyWorkout, program)
                        // This changes the Calendar object read from preferences, so the
                        // achievement check and completedDay both see the end of that day.
                        lastCompletedDailyWorkout.set(Calendar.HOUR_OF_DAY, 23)
                        lastCompletedDailyWorkout.set(Calendar.MINUTE, 59)
                        // The achievement is granted only when checkCompletedDays passes.
                        // completedDay is recorded either way, and then the flag is cleared so the
                        // next resume does not count it again.
                        if (TotalProgressUtils.checkCompletedDays(totalProgress.programDays, program.trainingDays, lastCompletedDailyWorkout)) {
                            // Falls back to Gender.NONE when the user has no tutorial answers.
                            val gender = mUserRepository.user.tutorialAnswers?.gender ?: Gender.NONE
                            GoalUtils.completedDayAchieve(context, program, repository, totalProgress, gender, lastCompletedDailyWorkout)
                        }
                        GoalUtils.completedDay(context, program, dayNumber, program.days.size, mActivityHistoryRepository, lastCompletedDailyWorkout)
                        mSharedPreferencesManager.clearCompletedDailyWorkout(program.id)
                    }
                }
            }
        })
    }


    /**
     * Shows the start notification only when the last showing time stored for the active program
     * is not today's date and two training days have not been missed. For example, a last showing
     * yesterday gives startDay false and shows it, and then firstShowProgramToday is called for
     * that program.
     */
    private fun showStartNotification() {
        var program: Program? = null
        presenter.runAsync(Runnable {
            program = getActiveProgram()
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) {
                program?.let {
                    val lastTimeProgramOpen = getInstance()
                    lastTimeProgramOpen.timeInMillis = mSharedPreferencesManager.getLastShowingProgram(it.id)
                    val startDay = lastTimeProgramOpen.equalsDate(getInstance())
                    if (!startDay && !mProgramRepository.isMissedTwoTrainingDays) {
                        mView.showStartNotification(getDayNumber(it))
                        mSharedPreferencesManager.firstShowProgramToday(it.id)
                    }
                }
            }
        })
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Counts against the current time, while the overload below counts against a given calendar.
     */
    private fun getDayNumber(program: Program): Int {
        val trainingDays = program.trainingDays
        return DaysUtils.getTrainingDayNumber(trainingDays)
    }

    private fun getDayNumber(calendar: Calendar, program: Program): Int {
        val trainingDays = program.trainingDays
        return DaysUtils.getTrainingDayNumber(calendar, trainingDays)
    }

    /**
     * For example, if days holds only a Monday time and calendar is Tuesday at 23:59, no entry has
     * an equal date, so the result is true.
     */
    private fun isNoneDay(days: List<Long>, calendar: Calendar): Boolean {
        return !days.any {
            getInstance().apply { timeInMillis = it }.equalsDate(calendar)
        }
    }

    override fun onProgramsSuccessfullyLoaded(programs: List<Program>) {
        mView.showError("Programs list size = ${programs.size}")
    }

    override fun omProgramsLoadingFailure(errorMessage: String) {
        mView.showError(errorMessage)
    }

    override fun onContinueProgramClick() {
        updateCompletedDays(context)
        mProgramRepository.setCompletedOldDays(null)
        showStartNotification()
    }

    /**
     * The callback receives null when there is no active program, and it is always invoked on the
     * main thread.
     */
    override fun getActiveProgram(callback: MainPresenter.Result?) {
        var program: Program? = null
        presenter.runAsync(Runnable {
            program = getActiveProgram()
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) { callback?.result(program) }
        })
    }

    /**
     * Same pattern as getActiveProgram, but it reads personalProgram.
     */
    override fun getPersonalProgram(callback: MainPresenter.Result?) {
        var program: Program? = null
        presenter.runAsync(Runnable {
            program = mProgramRepository.personalProgram
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) { callback?.result(program) }
        })
    }

    private fun getProgram(programId: String, callback: MainPresenter.Result?) {
        var program: Program? = null
        presenter.runAsync(Runnable {
            program = mProgramRepository.getProgramById(programId)
        }, Runnable {
            GlobalScope.launch(Dispatchers.Main) { callback?.result(program) }
        })
    }

    private fun getActiveProgram(): Program? {
        return mProgramRepository.activeProgram
    }

    /**
     * Fetches the given programs with NORMAL intensity and the tutorial gender. Whether the
     * content is unchanged, saved or failed to save, the view is told to restart in the same way,
     * while eTagReceived does nothing.
     */
    override fun checkProgramOnServer(isFullRestart: Boolean, programIds: List<String>) {
        val callback = object : GetIntensityInteractor.Callback {
            override fun eTagReceived(key: String, eTag: String) {}

            override fun contentNotChanged(key: String) {
                if (isFullRestart) {
                    mView.fullProgramRestart(programIds)
                } else {
                    mView.restartProgram()
                }
            }

            override fun onProgramsSuccessfullySaved() {
                if (isFullRestart) {
                    mView.fullProgramRestart(programIds)
                } else {
                    mView.restartProgram()
                }
            }

            override fun onProgramsSavedFailure(errorMessage: String) {
                if (isFullRestart) {
                    mView.fullProgramRestart(programIds)
                } else {
                    mView.restartProgram()
                }
            }
        }

        GetIntensityInteractorImpl(mExecutor, mMainThread,
                mUserRepository.tutorialAnswersForUser.gender, IntensityType.NORMAL,
                mETagRepository, mProgramRepository, mVideoRepository, mVoiceRepository,
                mSharedPreferencesManager, programIds, callback, false).execute()
    }

    override fun restartProgram(completed: Runnable) {
        presenter.runAsync(Runnable {
            // The id is taken before restartActiveProgram, so the workout data and total progress
            // removed belong to the program that was active when the restart began. If no program
            // is active, null is passed on.
            val id = getActiveProgram()?.id
            mProgramRepository.restartActiveProgram()
            mWorkoutDataRepository.remove(id)
            mtotalProgressRepository.removeProgramId(id)
        }, Runnable {
            syncPrograms(completed)
        })
    }

    /**
     * Each id goes through removeTotalProgress, and each of those ends in syncPrograms with the
     * same completed. So completed runs once per id, and never when programIds is empty.
     */
    override fun fullProgramRestart(programIds: List<String>, completed: Runnable) {
        presenter.runAsync(Runnable {
            programIds.forEach {
                mProgramRepository.restartProgramFull(it)
            }
        }, Runnable {
            programIds.forEach {
                removeTotalProgress(it, completed)
            }
        })
    }

    /**
     * The removals run on the caller's thread, and the resync starts only after
     * viewPageDataChanged invokes the Runnable it is given.
     */
    override fun removeTotalProgress(programId: String, completed: Runnable) {
        mWorkoutDataRepository.remove(programId)
        mtotalProgressRepository.removeProgramId(programId)
        presenter.viewPageDataChanged(Runnable {
            syncPrograms(completed)
        })
    }

    /**
     * Delegates straight to the shared presenter without using runAsync.
     */
    override fun updateFragments() {
        presenter.updateFragments()
    }
}
