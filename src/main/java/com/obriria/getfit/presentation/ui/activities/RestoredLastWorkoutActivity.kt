/*
 * Shows three option cards after a workout is restored and, when the next button is pressed,
 * returns a result to the caller based on the chosen card. Each card reports clicks back through
 * onSelected, which records the choice and updates every card's look. The next-button handler then
 * acts on that choice, and the intensity option defers its final result to onActivityResult.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.os.Bundle

import com.obriria.getfit.R
import com.obriria.getfit.event.OnTakeRest
import com.obriria.getfit.presentation.ui.fragments.CardFragment
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment

import org.greenrobot.eventbus.EventBus

class RestoredLastWorkoutActivity : BaseFullscreenActivity(), CardFragment.Listener {

    /**
     * Set by onSelected; the call at the end of onCreate assigns it before any next-button click
     * can read it.
     */
    private lateinit var selectedFragment: CardFragment
    private val cards = ArrayList<CardFragment>()
    private val topFragment = TitleFragment.newInstance(R.string.restored_title)
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restored_last_workout)

        val topItem = CardFragment.newInstance(R.string.take_a_rest, R.string.replenish,
            imageId = 0, isChecked = false, isNotAlphaInBackground = false)
        val centerItem = CardFragment.newInstance(R.string._continue, R.string.intensity_exercises,
            imageId = 0, isChecked = true, isNotAlphaInBackground = true)
        val bottomItem = CardFragment.newInstance(R.string.change_intensity, R.string.restore_muscles,
            imageId = 0, isChecked = false, isNotAlphaInBackground = false)

        nextButtonFragment.setOnClickListener {
            // Matches against the three card instances created above, so the selection must be one
            // of these exact objects.
            when (selectedFragment) {
                topItem -> {
                    setResult(RESULT_CANCELED)
                    // Tells EventBus subscribers that the user chose to rest, alongside the
                    // cancelled result.
                    EventBus.getDefault().post(OnTakeRest())
                    finish()
                }
                centerItem -> {
                    setResult(RESULT_OK)
                    finish()
                }
                bottomItem -> {
                    // OK is set in advance and is replaced by whatever onActivityResult forwards
                    // when the intensity screen returns.
                    setResult(RESULT_OK)
                    val intent = Intent(this, ChooseWorkoutIntensityActivity::class.java)
                    startActivityForResult(intent, REQ_CODE)
                }
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.buttonContainer, nextButtonFragment)
            .replace(R.id.titleContainer, topFragment)
            .replace(R.id.topItem, topItem)
            .replace(R.id.centerItem, centerItem)
            .replace(R.id.bottomItem, bottomItem)
            .commit()

        // Tapping the title works like backing out: the caller gets a cancelled result.
        topFragment.setOnClickListener { setResult(RESULT_CANCELED); finish() }

        cards.add(topItem)
        cards.add(centerItem)
        cards.add(bottomItem)

        cards.forEach { it.listener = this }

        // Starts with the center card selected, which also enables the next button.
        onSelected(centerItem)
    }

    override fun onSelected(fragment: CardFragment) {
        selectedFragment = fragment
        nextButtonFragment.setEnabled(true)
        cards.forEach {
            if (it == fragment)
                it.selected()
            else
                it.unselected()
        }
    }


    /**
     * Only OK or cancelled results from the intensity screen close this activity, passing that
     * same code on; any other result code leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            setResult(resultCode)
            finish()
        } else if (requestCode == REQ_CODE && resultCode == RESULT_CANCELED) {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        private const val REQ_CODE = 201
    }
}
