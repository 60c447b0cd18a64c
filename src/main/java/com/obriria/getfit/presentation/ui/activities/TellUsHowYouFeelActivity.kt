/*
 * Collects two ratings from two RateNumbersFragment rows and enables the next button only once
 * both are chosen. When next is pressed, two ratings above 2 close the screen with RESULT_OK.
 * Otherwise RestoredLastWorkoutActivity opens under request code 201, and an OK or canceled result
 * from it becomes this screen's own result before it finishes.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.RateNumbersFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment
import kotlinx.android.synthetic.main.activity_tell_us_how_you_feel.*

class TellUsHowYouFeelActivity : BaseFullscreenActivity() {

    // -1 means no rating chosen yet, so the enable check (both values 0 or more) fails until each
    // row has reported a value.
    private var topRateValue = -1
    private var bottomRateValue = -1
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tell_us_how_you_feel)

        val topRatingTextsIds = arrayListOf(
            R.string.poor,
            R.string.restless,
            R.string.good,
            R.string.restful,
            R.string.deep
        )

        val bottomRatingTextsIds = arrayListOf(
            R.string.exhausted,
            R.string.tired,
            R.string.good,
            R.string.fresh,
            R.string.energetic
        )

        val topRateFragment = RateNumbersFragment.newInstance(topRatingTextsIds)

        // Both listeners store their own value and then re-check the pair, so the button state
        // follows the latest combination whichever row was clicked last.
        topRateFragment.setOnClickListener {
            topRateValue = it
            nextButtonFragment.setEnabled(topRateValue >= 0 && bottomRateValue >= 0)
        }

        val bottomRateFragment = RateNumbersFragment.newInstance(bottomRatingTextsIds)

        bottomRateFragment.setOnClickListener {
            bottomRateValue = it
            nextButtonFragment.setEnabled(topRateValue >= 0 && bottomRateValue >= 0)
        }

        // A single transaction puts the title, button and both rating rows into their layout
        // containers.
        supportFragmentManager.beginTransaction()
            .replace(R.id.topTitle, TitleFragment.newInstance(R.string.tell_us_how_you_feel))
            .replace(R.id.nextButton, nextButtonFragment)
            .replace(R.id.topRate, topRateFragment)
            .replace(R.id.bottomRate, bottomRateFragment)
            .commit()

        topTextRate.setText(R.string.how_was_your_sleep)
        bottomTextRate.setText(R.string.overall)

        nextButtonFragment.setOnClickListener {
            // Example: top 3 and bottom 4 finish with RESULT_OK; top 3 and bottom 2 open the
            // restore screen instead.
            if (topRateValue > 2 && bottomRateValue > 2) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                startActivityForResult(
                    Intent(this,
                        RestoredLastWorkoutActivity::class.java),
                    201
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 201 is handled; any other result code leaves this screen open.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            setResult(resultCode)
            finish()
        } else if (requestCode == 201 && resultCode == RESULT_CANCELED) {
            setResult(resultCode)
            finish()
        }
    }

}
