/*
 * Lets the user pick a new fitness goal from three cards and, once they confirm, saves the goal
 * and rebuilds their personal program. onCreate builds the cards from the stored tutorial answers
 * and keeps them in cards, and onSelected records the chosen Item and turns the next button on or
 * off. The save runs as a chain of callbacks: ChangeGoalTypeInteractorImpl calls
 * onGoalTypeSuccessfullyChanged, which loads the personal program and runs
 * GetPersonalProgramInteractorImpl, whose onDataSuccessfullySaved refreshes the shared presenter
 * before returning RESULT_OK. The failure callbacks set RESULT_CANCELED and finish.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.domain.interactors.ChangeGoalTypeInteractor
import com.obriria.getfit.domain.interactors.GetPersonalProgramInteractor
import com.obriria.getfit.domain.interactors.impl.ChangeGoalTypeInteractorImpl
import com.obriria.getfit.domain.interactors.impl.GetPersonalProgramInteractorImpl
import com.obriria.getfit.domain.model.Gender
import com.obriria.getfit.domain.model.GoalType
import com.obriria.getfit.domain.model.Program
import com.obriria.getfit.domain.model.ProgramStatus
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.CardFragment
import com.obriria.getfit.presentation.ui.fragments.ConfirmDialog
import com.obriria.getfit.presentation.ui.fragments.LoadingFragment
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment
import com.obriria.getfit.presentation.ui.listeners.ClickListener
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.storage.prefs.ETagManager
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.WorkoutUtil
import com.obriria.network.manager.AFNetworkManager
import com.obriria.network.manager.NoInternetDialog

class ChangeGoalActivity : BaseFullscreenActivity(),
        CardFragment.Listener,
        ConfirmDialog.Listener,
        ChangeGoalTypeInteractor.Callback,
        GetPersonalProgramInteractor.Callback {

    /**
     * The goal stored before this screen opened. The next button compares it with the selection to
     * decide whether to save, confirm or leave. It is null when the user has no tutorial answers.
     */
    private var actualGoal: GoalType? = null
    /**
     * Assigned only in onSelected, so every later read of selectedItem.type depends on a card
     * having been tapped first.
     */
    private lateinit var selectedItem: Item

    /**
     * Holds the cards in the order of the top, center and bottom containers.
     */
    private val cards = ArrayList<Item>()
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)
    private val userRepository: UserRepositoryImpl = UserRepositoryImpl()
    private val programRepository: ProgramRepositoryImpl = ProgramRepositoryImpl()
    private val user: User = userRepository.user
    val loadingFragment = LoadingFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_goal)

        actualGoal = user.tutorialAnswers?.goalType
        val gender = user.tutorialAnswers?.gender

        // Only the card for the stored goal gets the current-goal message, the checked state and
        // full opacity. The other cards pass 0 as the message id.
        val loseWeightSelected = actualGoal == GoalType.TO_LOSE_WEIGHT
        val loseWeightCardFragment =
                CardFragment.newInstance(
                        R.string.lose_weight,
                        if (loseWeightSelected) R.string.current_goal else 0,
                        imageId = 0, isChecked = loseWeightSelected,
                        isNotAlphaInBackground = loseWeightSelected
                )
        val stayInShapeSelected = actualGoal == GoalType.TO_STAY_IN_SHAPE
        val stayInShapeCardFragment =
                CardFragment.newInstance(
                        R.string.stay_in_shape,
                        messageID = if (stayInShapeSelected) R.string.current_goal else 0,
                        imageId = 0, isChecked = stayInShapeSelected,
                        isNotAlphaInBackground = stayInShapeSelected
                )
        // Two goal types map to the third card, so a stored TO_GET_STRONG_CURVY or TO_GAIN_MUSCLES
        // both check it, whatever the user's gender.
        val gainMusclesSelected = actualGoal == GoalType.TO_GAIN_MUSCLES ||
                actualGoal == GoalType.TO_GET_STRONG_CURVY
        // Any gender other than MALE, including a null gender, gets the strong-and-curvy title.
        val nameRes = if (gender == Gender.MALE) R.string.gain_muscles else R.string.get_strong_and_curvy
        val gainMusclesCardFragment =
                CardFragment.newInstance(
                        titleId = nameRes,
                        messageID = if (gainMusclesSelected) R.string.current_goal else 0,
                        imageId = 0, isChecked = gainMusclesSelected,
                        isNotAlphaInBackground = gainMusclesSelected
                )

        supportFragmentManager.beginTransaction()
                .replace(R.id.nextButtonRate, nextButtonFragment)
                .replace(R.id.titleContainer, TitleFragment.newInstance(R.string.change_your_goal))
                .replace(R.id.topItem, loseWeightCardFragment)
                .replace(R.id.centerItem, stayInShapeCardFragment)
                .replace(R.id.bottomItem, gainMusclesCardFragment)
                .commit()

        cards.add(Item(GoalType.TO_LOSE_WEIGHT, loseWeightCardFragment))
        cards.add(Item(GoalType.TO_STAY_IN_SHAPE, stayInShapeCardFragment))
        // The third card's type comes from gender, not from the stored goal. For example, a male
        // user whose stored goal is TO_GET_STRONG_CURVY gets TO_GAIN_MUSCLES here, which differs
        // from actualGoal, so tapping next asks for confirmation.
        cards.add(Item(
                if (gender == Gender.MALE) GoalType.TO_GAIN_MUSCLES
                else GoalType.TO_GET_STRONG_CURVY, gainMusclesCardFragment))

        // Registers this activity with each card so that taps reach onSelected.
        for (item in cards) item.fragment.listener = this

        // The checks run in this order: when offline, show the dialog and stop; with no goal yet
        // (NONE), save without asking; with a different goal, ask for confirmation; with the same
        // goal, just go back. A null actualGoal is not NONE, so it falls through to the
        // comparison.
        val listener = ClickListener(View.OnClickListener {
            if (!AFNetworkManager.isOnline()) {
                NoInternetDialog().show(supportFragmentManager, null)
                return@OnClickListener
            }
            if (actualGoal == GoalType.NONE) {
                onPositiveButtonClick()
            } else if (actualGoal != selectedItem.type) {
                val dialog = ConfirmDialog.newInstance(ConfirmDialog.Type.CHANGE_GOAL)
                dialog.listener = this
                dialog.show(supportFragmentManager, null)
            } else {
                onBackPressed()
            }
        })

        // Forwards the fragment's click to the shared listener, using the button's container as
        // the clicked view.
        nextButtonFragment.setOnClickListener {
            listener.onClick(findViewById<FrameLayout>(R.id.nextButtonRate))
        }
    }

    /**
     * Matches cards by reference. The matching card is selected and every other card is
     * unselected. The next button is enabled only when the selection differs from the stored goal.
     */
    override fun onSelected(fragment: CardFragment) {
        for (item in cards) {
            if (item.fragment == fragment) {
                selectedItem = item
                item.fragment.selected()
            } else {
                item.fragment.unselected()
            }
        }

        if (selectedItem.type != user.tutorialAnswers?.goalType) {
            nextButtonFragment.setEnabled(true)
        } else {
            nextButtonFragment.setEnabled(false)
        }
    }

    /**
     * Declining the confirmation leaves the screen as it is.
     */
    override fun onNegativeButtonClick() {
    }

    /**
     * The loading dialog stays up until onDataSuccessfullySaved or onDataSaveFailure dismisses it.
     */
    override fun onPositiveButtonClick() {
        loadingFragment.show(supportFragmentManager, null)
        ChangeGoalTypeInteractorImpl(
                this, selectedItem.type, UserRepositoryImpl()).execute()
    }

    override fun onGoalTypeSuccessfullyChanged() {
        val presenter = ActiveWorkoutsPresenterImpl.getInstance(null)
        var program: Program? = null

        // program is a local captured by both Runnables. The first fills it and the second reads
        // it, so this relies on runAsync running the second after the first.
        presenter.runAsync(
                Runnable {
                    program = programRepository.personalProgram
                },
                Runnable {
                    if (program == null) {
                        onDataSaveFailure("program null")
                        return@Runnable
                    }
                    var programStatus = program!!.programStatus
                    // An ACTIVE program keeps its status, and any other status becomes NEW. For
                    // example, a program that is not ACTIVE is requested again as NEW.
                    programStatus =
                            if (programStatus == ProgramStatus.ACTIVE) {
                                program!!.programStatus
                            } else {
                                ProgramStatus.NEW
                            }

                    val tutorialAnswers =
                            UserRepositoryImpl().tutorialAnswersForUser
                    // This activity is passed as the callback, so the flow ends in
                    // onDataSuccessfullySaved or onDataSaveFailure.
                    GetPersonalProgramInteractorImpl(
                            ThreadExecutor.getInstance(),
                            MainThreadImpl.getInstance(),
                            tutorialAnswers,
                            programRepository,
                            UserRepositoryImpl(),
                            ETagManager(this@ChangeGoalActivity),
                            this@ChangeGoalActivity,
                            programStatus
                    ).execute()
                })
    }

    override fun onGoalTypeChangeFailure(errorMessage: String) {
        // The result is set before finish so the calling activity receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        finish()
        Log.e("GetFit", errorMessage)
    }

    override fun onDataSuccessfullySaved() {
        val presenter = ActiveWorkoutsPresenterImpl.getInstance(null)
        // Clears and reloads the presenter's program list first, then updates its fragments
        // through WorkoutUtil.post. The analytics event records the old goal identifier, which may
        // be null, and the new one.
        presenter.runAsync(
                Runnable {
                    presenter.clearFragmentList()
                    presenter.getPrograms()
                },
                Runnable {
                    WorkoutUtil.post(0, Runnable {
                        presenter.updateFragments()
                        loadingFragment.dismiss()
                        GetFitEvents.changeGoalComplete(this@ChangeGoalActivity, actualGoal?.presentationIdentifier, selectedItem.type.presentationIdentifier)
                        setResult(Activity.RESULT_OK)
                        // Leaves through onBackPressed with RESULT_OK already set for the caller.
                        onBackPressed()
                    })
                })
    }

    override fun onDataSaveFailure(errorMessage: String) {
        loadingFragment.dismiss()
        setResult(Activity.RESULT_CANCELED)
        finish()
        Log.e("GetFit", errorMessage)
    }

    /**
     * Pairs a goal type with the card that represents it, so a tapped fragment can be mapped back
     * to its goal.
     */
    class Item(val type: GoalType, val fragment: CardFragment)

    companion object {

        const val SELECTED_GOAL = -1
    }
}
