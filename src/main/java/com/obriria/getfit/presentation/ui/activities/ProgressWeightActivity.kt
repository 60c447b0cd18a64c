/*
 * Lets the user enter a new body weight and returns it as a Double result. onCreate prefills the
 * field, then appends an input filter that limits digits as they are typed and a text watcher that
 * shows the error and disables submit while the value is out of range for the unit. Back returns
 * RESULT_CANCELED, and submit returns RESULT_OK with the number under WEIGHT_DOUBLE_KEY. The soft
 * keyboard is shown on resume and hidden on pause.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.obriria.getfit.R
import com.obriria.getfit.domain.model.User
import com.obriria.getfit.domain.model.WeightUnit
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.utils.resizeViewForKeyboard

import kotlinx.android.synthetic.main.activity_progress_weight.*

import kotlin.ranges.IntRange

class ProgressWeightActivity : AppCompatActivity() {

    private val repository = UserRepositoryImpl()
    /**
     * Read once when the activity is constructed, so the prefill and the range check both use this
     * snapshot of the user.
     */
    private val user: User = repository.getUser()

    companion object {
        const val WEIGHT_DOUBLE_KEY = "WEIGHT_DOUBLE_KEY"
    }

    private val textChangeListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // A lone zero is cleared. setText re-enters this watcher, and the empty text reads as
            // 0.0, so the error shows.
            if (progressWeight.text.toString() == "0")
                progressWeight.setText("")

            // A leading dot is removed and the method returns, because the re-entered watcher
            // validates the new text; for example, ".5" becomes "5".
            if (progressWeight.text.getOrNull(0) == '.') {
                progressWeight.setText(
                    progressWeight.text.removeRange(
                        IntRange(
                            0,
                            0
                        )
                    )
                )
                return
            }

            // need means the value is in range: in kilograms, 19.5 shows the error and disables
            // submit, while 20 hides it and enables submit.
            val need = !checkedErrorData(progressWeight)
            errorTextView.visibility = if (need) View.INVISIBLE else View.VISIBLE
            submitButton.setEnabledView(need)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    // Drops a leading zero, a fourth integer digit and a second fractional digit
    private val inputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {

            // Selection replacements and deletions, where dend differs from dstart, pass through
            // unchanged.
            if (dend != dstart) return source

            var fractionalPartWeight = ""
            var index = 0
            var p = 0
            var isSaveFraction = false

            for (i: Char in progressWeight.text) {
                if (i == '.') {
                    isSaveFraction = true
                    p = index
                } else if (isSaveFraction) {
                    fractionalPartWeight += i
                }
                index += 1
            }

            val value = fractionalPartWeight.length

            // Each branch drops only the first character of source, and none of these checks run
            // while the text is five characters long.
            if (source.isNotEmpty() && progressWeight.text.length != 5) {

                // With no dot and three or more characters, any non-dot character is dropped:
                // typing 4 after 123 yields nothing, while a dot is still accepted.
                if (!isSaveFraction && source[0] != '.' && value == 0 && progressWeight.text.length >= 3) {
                    return source.removeRange(0, 1)
                } else if (source[0] == '0' && dstart == 0) {
                    return source.removeRange(0, 1)
                } else if (value > 0 && dstart > p) {
                    return source.removeRange(0, 1)
                }
            }

            return source
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_weight)

        errorTextView.setText(R.string.please_enter_a_valid_weight)

        root.viewTreeObserver.addOnGlobalLayoutListener {
            root.resizeViewForKeyboard(0, 0)
        }

        progressBack.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        val wieghtUnit = repository.getTutorialAnswersForUser().weightUnit
        val text = if (wieghtUnit == WeightUnit.LB) getString(R.string.lbs).toLowerCase()
        else getString(R.string.kg).toLowerCase()
        weightType.text = text

        // With no progress entries this needs tutorialAnswers, and the !! throws if it is null.
        // The filter and the watcher are attached afterwards, so this prefill is neither filtered
        // nor validated, which is why submit starts enabled.
        progressWeight.setText(
            if (user.progressItems.isNotEmpty()) user.progressItems.last().weight.toString()
            else user.tutorialAnswers!!.weight.toString()
        )

        val filters = ArrayList<InputFilter>()
        filters.addAll(progressWeight.filters)
        filters.add(inputFilter)
        progressWeight.filters = filters.toTypedArray()


        progressWeight.addTextChangedListener(textChangeListener)

        root.setOnTouchListener { v, event ->
            progressWeight.onTouchEvent(event)
        }

        progressWeight.setSelection(progressWeight.length())
        submitButton.setEnabledView(true)

        submitButton.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(WEIGHT_DOUBLE_KEY, progressWeight.text.toString().toDouble()))
            finish()
        }
        progressWeight.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Runs 300 ms later. toggleSoftInput flips the keyboard's visibility, forcing it open when
        // it is hidden.
        progressWeight.postDelayed({
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }, 300)

    }

    override fun onPause() {
        super.onPause()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            progressWeight.windowToken,
            0
        )
    }

    private fun getValue(textView: TextView): Double {
        if (textView.text.isEmpty()) return 0.0
        return textView.text.toString().toDoubleOrNull() ?: 0.0
    }

    private fun checkedErrorData(editText: EditText): Boolean {
        // True when the value is out of range: 20 to 299 inclusive is valid for KG, and 44 to 657
        // for any other unit, including a null tutorialAnswers.
        return if (user.tutorialAnswers?.weightUnit == WeightUnit.KG) {
            getValue(editText) < 20 || getValue(editText) > 299

        } else {
            getValue(editText) < 44 || getValue(editText) > 657
        }
    }

    private fun TextView.setEnabledView(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        this.setBackgroundColor(
            ContextCompat.getColor(
                this.context,
                if (isEnabled) R.color.turquoise else R.color.unselected_next_button
            )
        )
    }
}
