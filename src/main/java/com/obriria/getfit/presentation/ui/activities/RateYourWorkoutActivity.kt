/*
 * Collects two workout ratings, a star rating and a choice among five intensity labels, and
 * enables Next once both are set. Next finishes with RESULT_OK when both ratings exceed 2.
 * Otherwise it opens IncreaseWorkoutIntensityActivity with request code 201 and relays that
 * screen's OK or cancel result. A close click on the title finishes with RESULT_CLOSE.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.RateNumbersFragment
import com.obriria.getfit.presentation.ui.fragments.RateStarsFragment
import com.obriria.getfit.presentation.ui.fragments.TitleFragment

import kotlinx.android.synthetic.main.activity_rate_your_workout.*

class RateYourWorkoutActivity : BaseFullscreenActivity() {

    // -1 means not yet rated, and the listeners enable Next only when both values are at least 0.
    private var topRateValue = -1
    private var bottomRateValue = -1
    // Created with the activity, so both rating listeners can reference it before the fragment
    // transaction runs.
    private val nextButtonFragment = NextButtonFragment.newInstance(R.string.next)

    companion object {
        private const val REQUEST_INCREASE = 452

        // Result codes this activity reports to its caller.
        const val RESULT_CLOSE = 424
        const val RESULT_START_DAILY_GOAL = 632
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_your_workout)

        val topRateStarsFragment = RateStarsFragment().apply {
            setOnClickListenr {
                topRateValue = it
                nextButtonFragment.setEnabled(topRateValue >= 0 && bottomRateValue >= 0)
            }
        }
        val badWorkoutResourceList: ArrayList<Int> = arrayListOf(
            R.string.effortless,
            R.string.easy,
            R.string.hitting,
            R.string.challenging,
            R.string.exhausting
        )
        val bottomRateNumbersFragment = RateNumbersFragment.newInstance(badWorkoutResourceList).apply {
            setOnClickListener {
                bottomRateValue = it
                nextButtonFragment.setEnabled(topRateValue >= 0 && bottomRateValue >= 0)
            }
        }

        TitleFragment.newInstance(R.string.please_rate_your_workout).apply {
            setOnClickListener {
                setResult(RESULT_CLOSE)
                finish()
            }
        }.also {
            // A single commit places the title, the Next button and both rating fragments into
            // their containers.
            supportFragmentManager.beginTransaction()
                .replace(R.id.topTitle, it)
                .replace(R.id.nextButton, nextButtonFragment)
                .replace(R.id.topRate, topRateStarsFragment)
                .replace(R.id.bottomRate, bottomRateNumbersFragment)
                .commit()
        }

        topTextRate.setText(R.string.enjoy)
        bottomTextRate.setText(R.string.intensive)

        nextButtonFragment.setOnClickListener {
            // Both ratings must exceed 2: stars 3 with numbers 4 finish with RESULT_OK, while
            // stars 3 with numbers 2 open the intensity screen.
            if (topRateValue > 2 && bottomRateValue > 2) {
                setResult(Activity.RESULT_OK)
                finish()
            } else startActivityForResult(
                Intent(this, IncreaseWorkoutIntensityActivity::class.java),
                201
            )

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An OK or cancel result from the intensity screen is passed on unchanged and this screen
        // finishes; any other result code for request 201 leaves it open.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        } else if (requestCode == 201 && resultCode == Activity.RESULT_CANCELED) {
            setResult(resultCode)
            finish()
        }
        if (requestCode == REQUEST_INCREASE
            && resultCode == 548
        ) {
            setResult(RESULT_START_DAILY_GOAL)
            finish()
        }
        if (requestCode == REQUEST_INCREASE
            && resultCode == 282
        ) {
            setResult(282)
            finish()
        }
        if (requestCode == REQUEST_INCREASE
            && resultCode == 242
        ) {
            setResult(RESULT_CLOSE)
            finish()
        }
    }
}
