/*
 * Asks the user for their age on a fullscreen screen with a title fragment, a continue-button
 * fragment and a numeric text field. onCreate wires an AgePresenterImpl, built with a thread
 * executor, the main thread and a user repository, and the text watcher keeps the error label and
 * the continue button in step with each edit. Pressing continue hands the parsed age to the
 * presenter, which can call navigateToHeightScreen back on this view to open HeightActivity.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import com.obriria.getfit.R
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.presentation.presenters.AgePresenter
import com.obriria.getfit.presentation.presenters.impl.AgePresenterImpl
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.filter
import com.obriria.getfit.utils.resizeViewForKeyboard
import kotlinx.android.synthetic.main.activity_age.*

class AgeActivity : BaseFullscreenActivity(), AgePresenter.View {

    // Nullable only because it is assigned in onCreate; the click handler casts it to
    // AgePresenterImpl to reach onNextClick.
    private var mAgePresenter: AgePresenter? = null

    private val titleFragment: Title2Fragment = Title2Fragment.newInstance(R.string.how_old_are_you)
    private val nextButtonFragment: NextButtonFragment = NextButtonFragment.newInstance(R.string._continue)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_age)

        supportActionBar?.hide()

        errorTextView.setText(R.string.please_enter_a_valid_age)

        supportFragmentManager.beginTransaction()
                .replace(R.id.titleFragment, titleFragment)
                .replace(R.id.nextButton, nextButtonFragment)
                .commit()

        mAgePresenter = AgePresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                UserRepositoryImpl())

        textAge.setSelection(textAge.length())
        textAge.addTextChangedListener(onTextChanged)

        // Two characters at most, so the parsed value can never exceed 99.
        textAge.filters = arrayOf(filter(textAge), InputFilter.LengthFilter(2))

        textAge.requestFocus()

        // toInt() runs only on a click, and the watcher enables the button only for a non-empty
        // value from 4 to 99.
        nextButtonFragment.setOnClickListener {
            (mAgePresenter as AgePresenterImpl).onNextClick(textAge.text.toString().toInt())
        }

        // Every touch on the root layout is forwarded to the age field, so the field handles
        // touches made anywhere on the screen.
        root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return textAge.onTouchEvent(event)
            }
        })

        // Runs on every layout pass, so the resize is repeated each time the keyboard changes the
        // layout.
        root.viewTreeObserver.addOnGlobalLayoutListener(
                object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        root.resizeViewForKeyboard(16, 32)
                    }
                })

        nextButtonFragment.setMargin(NextButtonFragment.MarginParams(40, 0, 40, 0))
        nextButtonFragment.setElevation(0f)
    }

    override fun navigateToHeightScreen() {
        startActivity(Intent(this, HeightActivity::class.java))
    }

    // Left empty without calling super, so the back button does nothing on this screen.
    override fun onBackPressed() {

    }

    private val onTextChanged = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A lone leading zero is cleared. setText fires this watcher again with empty text,
            // which then shows the error and disables the button.
            if (textAge.text.toString() == "0") {
                textAge.setText("")
            }

            val notEmpty = (s?.length ?: 0) > 0
            // Empty or non-numeric text becomes 0 and so counts as invalid. For example, "3" gives
            // 3, which shows the error and disables the button, while "45" hides the error and
            // enables it.
            val v = s.toString().toIntOrNull() ?: 0
            val validLength = v >= 4 && v <= 99

            errorTextView.visibility = if (validLength) View.INVISIBLE else View.VISIBLE
            nextButtonFragment.setEnabled(notEmpty && validLength)
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
