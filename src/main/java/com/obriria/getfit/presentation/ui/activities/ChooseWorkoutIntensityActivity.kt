/*
 * Lets the user pick one of three workout intensities and hands the choice to a presenter.
 * onCreate reads the program id and any preselected IntensityType from the intent, builds the
 * presenter with repositories, executors and an ETagManager, and calls init.
 * checkFragmentAtPosition places a title, three cards and a Next button into the layout. Card taps
 * arrive in onSelected, which marks the tapped card and unmarks the others, and the Next button
 * reports the chosen index to the presenter. The presenter then drives the loading dialog, the
 * button state and navigate, which closes the screen with RESULT_OK.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.obriria.getfit.R
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.domain.model.IntensityType
import com.obriria.getfit.presentation.presenters.ChooseWorkoutIntensityPresenter
import com.obriria.getfit.presentation.presenters.impl.ChooseWorkoutIntensityPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.CardFragment
import com.obriria.getfit.presentation.ui.fragments.LoadingFragment
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment
import com.obriria.getfit.storage.ProgramRepositoryImpl
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.storage.VideoRepositoryImpl
import com.obriria.getfit.storage.VoiceRepositoryImpl
import com.obriria.getfit.storage.prefs.ETagManager
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.network.manager.AFNetworkManager
import com.obriria.network.manager.NoInternetDialog

class ChooseWorkoutIntensityActivity: BaseFullscreenActivity(), ChooseWorkoutIntensityPresenter.View, CardFragment.Listener {

    companion object {
        const val RESULT_SELECTED_INTENSITY = 282
        /**
         * Intent key for a serializable IntensityType; if the extra is missing or holds another
         * type, the safe cast in onCreate turns it into null.
         */
        const val EXTRA_INTENSITY = "extra_intensity"
    }

    private var mChooseWorkoutIntensityPresenter: ChooseWorkoutIntensityPresenter? = null

    /**
     * Cards currently built, kept so that onSelected can mark one card and unmark the rest.
     */
    private val cards = ArrayList<CardFragment>()
    private var selectedFragment: CardFragment? = null
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)
    private val loadingFragment = LoadingFragment()
    private var intensityType: IntensityType? = null

    /**
     * Tracks whether loadingFragment is showing, so showProgress does not show it twice and each
     * dismiss path runs only once per showing.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_workout_intensity)

        // May be null when the extra is absent; it is passed to the presenter as it is.
        val programId = intent.getStringExtra("extra_program_id")
        intensityType = intent.getSerializableExtra(EXTRA_INTENSITY) as? IntensityType

        mChooseWorkoutIntensityPresenter = ChooseWorkoutIntensityPresenterImpl(
            ThreadExecutor.getInstance(),
            MainThreadImpl.getInstance(),
            programId,
            this,
            UserRepositoryImpl(),
            ProgramRepositoryImpl(),
            VideoRepositoryImpl(),
            VoiceRepositoryImpl(),
            sharedPreferencesUtils,
            ETagManager(this)
        )

        mChooseWorkoutIntensityPresenter?.init()
    }

    override fun onSelected(fragment: CardFragment) {
        selectedFragment = fragment
        nextButtonFragment.setEnabled(true)
        for (card in cards) {
            if (card == fragment) {
                card.selected()
            } else {
                card.unselected()
            }
        }
    }

    /**
     * Builds all three cards; both boolean flags are true only for the card whose index equals
     * position, so position 1 sets them on centerItem alone, while a value such as -1 leaves all
     * three false.
     */
    override fun checkFragmentAtPosition(position: Int) {
        val topItem = CardFragment.newInstance(
            R.string.low_intensity, 0, 0,
            position == 0, position == 0
        )
        val centerItem = CardFragment.newInstance(
            R.string.normal_intensity, 0, 0,
            position == 1, position == 1
        )
        val bottomItem = CardFragment.newInstance(
            R.string.high_intensity, 0, 0,
            position == 2, position == 2
        )

        // The preselected intensity decides which card counts as chosen: LOW, NORMAL and HIGH map
        // to top, center and bottom, NONE keeps whatever was selected before, and a null intensity
        // clears the selection.
        selectedFragment = when (intensityType) {
            IntensityType.LOW -> topItem
            IntensityType.NORMAL -> centerItem
            IntensityType.HIGH -> bottomItem

            IntensityType.NONE -> selectedFragment
            else -> null
        }

        val titleFragment = TitleFragment.newInstance(R.string.choose_your_workout_intensity)
        titleFragment.onClickListener = (View.OnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        })

        // Using replace means a repeated call swaps out the earlier fragments in the same
        // containers instead of stacking new ones on top.
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuContainer, nextButtonFragment)
            .replace(R.id.titleContainer, titleFragment)
            .replace(R.id.topItem, topItem)
            .replace(R.id.centerItem, centerItem)
            .replace(R.id.bottomItem, bottomItem)
            .commit()

        cards.add(topItem)
        cards.add(centerItem)
        cards.add(bottomItem)

        for (card in cards) {
            card.listener = this
        }
        // Passes the index of the selected card (or -1 if none) to the presenter
        nextButtonFragment.setOnClickListener {
            // When offline, a click only shows the no-internet dialog and the presenter is not
            // called. Example: with intensityType HIGH and no tap, selectedFragment is bottomItem,
            // so onNextClick receives 2.
            if (AFNetworkManager.isOnline()) {
                val position = when (selectedFragment) {
                    topItem -> 0
                    centerItem -> 1
                    bottomItem -> 2
                    else -> -1
                }
                mChooseWorkoutIntensityPresenter?.onNextClick(position)
            } else {
                NoInternetDialog().show(supportFragmentManager, null)
            }
        }
        // Enabled unless the intent asked for NONE; a null intensity also enables it, and a click
        // made before any tap then sends -1.
        nextButtonFragment.setEnabled(intensityType != IntensityType.NONE)
    }

    override fun setNextClickable(isEnabled: Boolean) {
        nextButtonFragment.setEnabled(isEnabled)
        // Disabling the button also closes a loading dialog that is showing, but only while the
        // window's decor view is on screen.
        if (!isEnabled && isLoading && window.decorView.isShown) {
            isLoading = false
            loadingFragment.dismiss()
        }
    }

    override fun navigate() {
        // Only the result code is set; the chosen intensity is not returned in an Intent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showProgress() {
        if (!isLoading) {
            isLoading = true
            loadingFragment.show(supportFragmentManager, null)
        }
    }

    override fun hideProgress() {
        if (isLoading && window.decorView.isShown) {
            isLoading = false
            loadingFragment.dismiss()
        }
    }

    override fun showError(errorMessage: String?) {

    }

}
