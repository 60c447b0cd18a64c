/*
 * Asks whether to keep the current workout or raise its intensity, using two selectable cards and
 * a Next button. Choosing the keep option closes the screen with RESULT_OK. Choosing to increase
 * opens ChooseWorkoutIntensityActivity for a result with request code 201. When that screen
 * returns OK or canceled, the same code is passed on as this activity's own result and this screen
 * finishes, so the caller gets a single answer for the whole flow.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.CardFragment
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment

class IncreaseWorkoutIntensityActivity: BaseFullscreenActivity(), CardFragment.Listener {

    companion object {
        const val RESULT_CLOSE = 242
        const val RESULT_START_DAILY_GOAL = 548
        const val REQUEST_INTENSITY = 342
    }

    private val cards = ArrayList<CardFragment>()
    /**
     * Null until a card is tapped, so Next does nothing before a selection is made.
     */
    private var selectedFragment: Fragment? = null
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_increase_workout_intensity)

        val increaseIntensityFragment = CardFragment.newInstance(R.string.increase_intensity, R.string.increase_intensity_description, 0, false, true)
        val iAmFineFragment = CardFragment.newInstance(R.string.i_am_fine, 0, 0, false, true)

        val titleFragment = TitleFragment.newInstance(R.string.increase_your_workout)
        titleFragment.onClickListener = (View.OnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        })

        supportFragmentManager.beginTransaction()
            .replace(R.id.menuContainer, nextButtonFragment)
            .replace(R.id.titleContainer, titleFragment)
            .replace(R.id.topItem, increaseIntensityFragment)
            .replace(R.id.bottomItem, iAmFineFragment)
            .commit()

        cards.add(increaseIntensityFragment)
        cards.add(iAmFineFragment)

        for (card in cards) {
            card.listener = this
        }

        // Compares against the fragment instances created above, so only a tap on one of these two
        // cards makes Next do anything.
        nextButtonFragment.setOnClickListener {
            if (selectedFragment == iAmFineFragment) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (selectedFragment == increaseIntensityFragment) {
                // No intensity extra is sent, so the chooser starts with a null intensity and no
                // preselected card.
                startActivityForResult(Intent(this, ChooseWorkoutIntensityActivity::class.java), 201)
            }
        }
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches forward the child's code and close this screen; any other request code or
        // result code leaves it open.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        } else if (requestCode == 201 && resultCode == Activity.RESULT_CANCELED) {
            setResult(resultCode)
            finish()
        }
    }
}
