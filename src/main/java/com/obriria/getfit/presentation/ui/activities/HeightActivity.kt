/*
 * Collects the user's height on a fullscreen screen, either as centimetres (LEFT) or as feet plus
 * inches (RIGHT), and hands the numbers to a HeightPresenter when continue is tapped. Every edit
 * in either field goes through one text watcher, which validates the range, enables or disables
 * continue, and in feet mode carries extra inches into feet. Switching units in the selector
 * converts the current value, keeps the pre-conversion value so switching back restores it, and
 * animates the two input blocks. Field focus changes fade the blocks and route touches on the root
 * layout to the focused field.
 */
package com.obriria.getfit.presentation.ui.activities

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.obriria.getfit.R
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.domain.model.HeightUnit
import com.obriria.getfit.presentation.presenters.HeightPresenter
import com.obriria.getfit.presentation.presenters.impl.HeightPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment.Type
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.Converter
import com.obriria.getfit.utils.filter
import com.obriria.getfit.utils.resizeViewForKeyboard

class HeightActivity : BaseFullscreenActivity(), HeightPresenter.View {
    /**
     * Created in onCreate with the thread executor, main thread, this view and the repository, so
     * it is null before then and calls use ?. to skip it.
     */
    private var mHeightPresenter: HeightPresenter? = null

    private val titleFragment = Title2Fragment.newInstance(R.string.how_tall_are_you)
    /**
     * Its left option is centimetres and its right option is feet, so Type.LEFT means cm mode and
     * Type.RIGHT means feet-and-inches mode throughout this class.
     */
    val selectorFragment = SelectorFragment.newInstance(R.string.cm, R.string.ft)
    private val continueFragment = NextButtonFragment.newInstance(R.string._continue)

    val converter = Converter()

    /**
     * Current unit mode; onCreate replaces it from the stored tutorial answer and the selector
     * listener updates it on every switch.
     */
    var selectedType = SelectorFragment.Type.LEFT

    private val userRepository = UserRepositoryImpl()
    /**
     * Read once when the activity is constructed; only its tutorial height unit is used, to pick
     * the starting mode.
     */
    private val user = userRepository.user

    /**
     * Shared by both input fields, so it runs for edits in either one, and also when this code
     * calls setText, which re-enters onTextChanged.
     */
    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit makes the cached pre-conversion value stale, so a later unit switch
            // converts the current text instead of restoring the old value.
            selectorTypeListener.lastConvertValue = null
            val textValue = findViewById<EditText>(R.id.textValue)
            // A lone "0" is cleared, so a value cannot start with zero in the first field.
            if(textValue.text.toString() == "0") {
                textValue.setText("")
            }

            // checkedErrorData returns true for out-of-range input, so the flag is inverted to get
            // validity before showing the error and toggling continue.
            val isValid = !checkedErrorData()
            findViewById<TextView>(R.id.errorTextView).visibility = if (isValid) View.INVISIBLE else View.VISIBLE
            continueFragment.setEnabled(isValid)

            if(selectedType == Type.RIGHT) {
                val textValue2 = findViewById<EditText>(R.id.textValue2)
                // Inches are normalised into feet with integer division: 5 ft and "14" in gives
                // feet = 5 + 14 / 12 = 6, then inches become 14 % 12 = 2.
                val input = getValue(textValue2)
                val feet = getValue(textValue) + (input / 12)
                // Feet are capped at 9: with 9 ft and 12 in the sum is 10, so inches are cleared
                // and feet forced back to 9 with focus returned there.
                if (feet > 9) {
                    textValue2.setText("")
                    textValue.setText("9")
                    textValue.setSelection(textValue.length())
                    focus(textValue)
                }
                else if (input >= 12) {
                    textValue2.setText((input % 12).toString())
                    textValue.setText(feet.toString())
                    textValue2.setSelection(textValue2.length())
                    focus(textValue2)
                }

                // Once a feet digit is typed while the feet field has focus, focus jumps to
                // inches, since the feet field holds only one digit in this mode.
                if(textValue.text.isNotEmpty()) {
                    if(textValue.isFocused) {
                        textValue2.setSelection(textValue2.length())
                        focus(textValue2)
                    }
                }

                // Leading zeros are stripped from the focused inches field, for example "07"
                // becomes "7", keeping the cursor at the end.
                if(textValue2.text.isNotEmpty() && textValue2.text.first() == '0') {
                    if(textValue2.isFocused) {
                        textValue2.setText(textValue2.text.trimStart('0'))
                        textValue2.setSelection(textValue2.length())
                        focus(textValue2)
                    }
                }
            }
        }
    }

    private val continueClickListener = object : NextButtonFragment.Listener {
        override fun onNextClick() {
            // In cm mode the second argument is the centimetre value and inches are passed as 0;
            // in feet mode it is feet then inches.
            when(selectedType) {
                Type.LEFT -> mHeightPresenter?.onNextClick(selectedType, getValue(findViewById(R.id.textValue)), 0)
                Type.RIGHT -> mHeightPresenter?.onNextClick(selectedType,
                    getValue(findViewById(R.id.textValue)),
                    getValue(findViewById(R.id.textValue2))
                )
            }
        }
    }

    private val editTextOnFocusChangeListener = object : View.OnFocusChangeListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            // While a field has focus, touches anywhere on the root layout are passed to that
            // field's own touch handling.
            if(hasFocus) {
                findViewById<ConstraintLayout>(R.id.root).setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        return view.onTouchEvent(event)
                    }
                })
            }

            if (hasFocus) {
                // The fade only runs when the valueLess image is shown; the focused block goes
                // from 0.7 to full alpha while the other dims from 1.0 to 0.7.
                if (findViewById<ImageView>(R.id.valueLess).visibility == View.VISIBLE) {
                    val animations = AnimatorSet()
                    if (view == findViewById<EditText>(R.id.textValue)) {
                        animations.playTogether(
                            ObjectAnimator.ofFloat(
                                findViewById<LinearLayout>(R.id.state1),
                                "alpha",
                                0.7f,
                                1.0f
                            ),
                            ObjectAnimator.ofFloat(
                                findViewById<LinearLayout>(R.id.state2),
                                "alpha",
                                1.0f,
                                0.7f
                            )
                        )
                    } else if (view == findViewById<EditText>(R.id.textValue2)) {
                        animations.playTogether(
                            ObjectAnimator.ofFloat(
                                findViewById<LinearLayout>(R.id.state1),
                                "alpha",
                                1.0f,
                                0.7f
                            ),
                            ObjectAnimator.ofFloat(
                                findViewById<LinearLayout>(R.id.state2),
                                "alpha",
                                0.7f,
                                1.0f
                            )
                        )
                    }
                    animations.start()
                }
            }
        }
    }

    private val selectorTypeListener = object : SelectorFragment.Listener {
        // Holds the value from before the last unit conversion: an Int of centimetres after
        // switching to feet, or a Converter.Result of feet and inches after switching to cm.
        // Switching back reuses it instead of converting again, unless the text watcher has
        // cleared it after an edit.
        var lastConvertValue: Any? = null

        override fun onSelected(type: Type) {
            selectedType = type

            when (type) {
                Type.LEFT -> {
                    val feet = getValue(findViewById(R.id.textValue))
                    val inches = getValue(findViewById(R.id.textValue2))

                    findViewById<EditText>(R.id.textValue).apply {
                        // Centimetres allow up to three digits.
                        filters = arrayOf(filter(), InputFilter.LengthFilter(3))
                    }

                    val result = converter.feetToMetre(feet, inches)
                    // Without a cached cm value, the result's integer and fractional parts are
                    // read as metres and hundredths and scaled by 100: integer 1 and fractional 75
                    // give 1.75, so 175; fractional 5 is padded to 1.05, so 105; fractional 100
                    // rolls over, so integer 1 gives 2.0, so 200.
                    val value: Int =
                        if (lastConvertValue is Int) lastConvertValue as Int else ((when {
                            result.fractional == 100 -> "${result.integer + 1}.0".toDouble()
                            result.fractional.toString().length == 1 -> "${result.integer}.0${result.fractional}".toDouble()
                            else -> "${result.integer}.${result.fractional}".toDouble()
                        }) * 100).toInt()

                    findViewById<EditText>(R.id.textValue).apply {
                        setText(value.toString())
                        setSelection(length())
                        focus(this)
                    }

                    findViewById<TextView>(R.id.textType).setText(R.string.cm)
                    // The setText calls above fire the text watcher, which clears the cache, so
                    // this runs after them and stores the feet and inches as they were before
                    // conversion.
                    lastConvertValue = lastConvertValue ?: Converter.Result(feet, inches)
                }

                Type.RIGHT -> {
                    val cm = getValue(findViewById(R.id.textValue))
                    findViewById<EditText>(R.id.textValue).apply {
                        // Feet allow a single digit, matching the cap of 9 in the text watcher.
                        filters = arrayOf(filter(), InputFilter.LengthFilter(1))
                    }

                    // With no cached feet and inches, the centimetre text is divided by 100 and
                    // converted from metres; its integer part fills feet and its fractional part
                    // fills inches.
                    val result =
                        if (lastConvertValue is Converter.Result) lastConvertValue as Converter.Result
                        else converter.metreToFeet(getValue(findViewById(R.id.textValue)) / 100.0)

                    findViewById<EditText>(R.id.textValue).setText(result.integer.toString())

                    findViewById<EditText>(R.id.textValue2).apply {
                        // Zero inches leave the field empty rather than showing "0".
                        setText(if (result.fractional == 0) "" else result.fractional.toString())
                        setSelection(length())
                        focus(this)
                    }

                    findViewById<TextView>(R.id.textType).setText(R.string.ft)
                    findViewById<TextView>(R.id.textType2).setText(R.string.inches)
                    // As in the cm branch, this runs after the field updates that clear the cache,
                    // so it keeps the centimetres the user had before switching.
                    lastConvertValue = lastConvertValue ?: cm
                }
            }


            findViewById<EditText>(R.id.textValue).setSelection(findViewById<EditText>(R.id.textValue).length())
            findViewById<EditText>(R.id.textValue2).setSelection(findViewById<EditText>(R.id.textValue2).length())
            runAnimation(type)
        }

        // Moves the two input blocks by animating their horizontal bias and fades the second
        // block, with the selector disabled until the set ends so a new switch cannot start
        // mid-animation.
        fun runAnimation(type: Type) {
            selectorFragment.setEnabled(false)
            val constraintSet = ConstraintSet()

            val animators: MutableList<Animator> = ArrayList()
            // The first block slides to the centre (0.5) in cm mode and to the left quarter (0.25)
            // in feet mode.
            val animator1 = when(type) {
                Type.LEFT -> ValueAnimator.ofFloat(0.25f, 0.5f)
                Type.RIGHT -> ValueAnimator.ofFloat(0.5f, 0.25f)
            }

            animator1.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    // Each frame clones the root's current constraints, changes one bias and
                    // applies them back, so the other animator's latest bias is kept.
                    constraintSet.clone(findViewById<ConstraintLayout>(R.id.root))
                    val value = valueAnimator.animatedValue as Float
                    constraintSet.setHorizontalBias(findViewById<LinearLayout>(R.id.state1).id, value)
                    constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.root))
                }
            })

            val animator2 = when(type) {
                // The second block moves from 0.75 to the centre in cm mode and back out to 0.75
                // in feet mode.
                Type.LEFT -> ValueAnimator.ofFloat(0.75f, 0.5f)
                Type.RIGHT -> ValueAnimator.ofFloat(0.5f, 0.75f)
            }
            animator2.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    constraintSet.clone(findViewById<ConstraintLayout>(R.id.root))
                    val value = valueAnimator.animatedValue as Float
                    constraintSet.setHorizontalBias(
                        findViewById<LinearLayout>(R.id.state2).id,
                        value
                    )
                    constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.root))
                }
            })

            animators.addAll(listOf(animator1, animator2))

            val animator3 = when(type) {
                // In cm mode the second block fades out; in feet mode it fades in.
                Type.LEFT -> ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.state2), "alpha", 1.0f, 0.0f)
                Type.RIGHT -> ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.state2), "alpha", 0.0f, 1.0f)
            }

            animators.add(animator3)
            AnimatorSet().apply {
                playTogether(animators)
                // In feet mode the second block is made visible before the set starts so the
                // fade-in shows; in cm mode it keeps its visibility until the end listener hides
                // it.
                findViewById<LinearLayout>(R.id.state2).visibility = when(type) {
                    Type.LEFT -> findViewById<LinearLayout>(R.id.state2).visibility
                    Type.RIGHT -> View.VISIBLE
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        selectorFragment.setEnabled(true)
                        findViewById<LinearLayout>(R.id.state2).visibility = when(type) {
                            Type.LEFT -> View.INVISIBLE
                            Type.RIGHT -> View.VISIBLE
                        }
                    }
                })
                start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is a shared user-data screen, so unit labels and the error text are set from
        // code below.
        setContentView(R.layout.activity_set_user_data)

        mHeightPresenter = HeightPresenterImpl(
            ThreadExecutor.getInstance(),
            MainThreadImpl.getInstance(),
            this,
            userRepository)

        // Only a stored CM answer starts in cm mode; a null or any other unit starts in
        // feet-and-inches mode.
        val heightUnit: HeightUnit? = user.tutorialAnswers?.heightUnit

        selectedType = if(heightUnit == HeightUnit.CM) {
            findViewById<EditText>(R.id.textValue).apply {
                filters = arrayOf(filter(), InputFilter.LengthFilter(3))
            }
            Type.LEFT
        } else {
            findViewById<EditText>(R.id.textValue).apply {
                filters = arrayOf(filter(), InputFilter.LengthFilter(1))
            }
            Type.RIGHT
        }

        // Runs the unit animation directly to position the blocks for the starting mode, before
        // the selector listener is attached.
        selectorTypeListener.runAnimation(selectedType)
        selectorFragment.selected(selectedType, true)
        findViewById<EditText>(R.id.textValue2).apply {
            setSelection(length())
        }
        findViewById<EditText>(R.id.textValue).apply {
            setSelection(length())
        }
        findViewById<TextView>(R.id.errorTextView).setText(R.string.please_enter_a_valid_height)
        if (selectedType == Type.LEFT) {
            findViewById<TextView>(R.id.textType).setText(R.string.cm)
        } else {
            findViewById<TextView>(R.id.textType).setText(R.string.ft)
            findViewById<TextView>(R.id.textType2).setText(R.string.inches)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.titleFragment, titleFragment)
            .replace(R.id.nextButtonFragment, continueFragment)
            .replace(R.id.selectorFragment, selectorFragment)
            .commit()

        // On every global layout pass the root is resized for the on-screen keyboard, with a 16
        // bottom margin normally and 32 while the keyboard shows.
        findViewById<ConstraintLayout>(R.id.root)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<ConstraintLayout>(R.id.root)
                        .resizeViewForKeyboard(defaultMargetBottom = 16, keyboardMarginBottom = 32)
                }
            })

        findViewById<EditText>(R.id.textValue).addTextChangedListener(textChangeListener)
        findViewById<EditText>(R.id.textValue2).addTextChangedListener(textChangeListener)
        // Inches allow two digits; values of 12 or more are carried into feet by the text watcher.
        findViewById<EditText>(R.id.textValue2).apply {
            filters = arrayOf(InputFilter.LengthFilter(2))
        }

        findViewById<EditText>(R.id.textValue).onFocusChangeListener = editTextOnFocusChangeListener
        findViewById<EditText>(R.id.textValue2).onFocusChangeListener = editTextOnFocusChangeListener

        continueFragment.setOnClickListener(continueClickListener)
        selectorFragment.listener = selectorTypeListener
        selectorFragment.selected(selectedType)

        // The second block starts invisible here; in feet mode the end listener of the animation
        // started above makes it visible again when that animation finishes.
        findViewById<LinearLayout>(R.id.state1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.state2).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.textValue).visibility = View.VISIBLE
        findViewById<EditText>(R.id.textValue2).visibility = View.VISIBLE

        // Focusing the first field also makes touches on the root layout go to it.
        focus(findViewById(R.id.textValue))

        continueFragment.setMargin(NextButtonFragment.MarginParams(40, 0, 40, 0))
        continueFragment.setElevation(0.0f)
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {}

    override fun navigateToWeightScreen() {
        startActivity(Intent(this, WeightActivity::class.java))
    }

    // true when the entered height is outside the accepted range
    private fun checkedErrorData(): Boolean {
        // Valid cm is 120 to 299. In feet mode the total is feet × 12 + inches, valid from 48 to
        // 119: 5 ft 11 in gives 71, valid; 3 ft 11 in gives 47, out of range.
        return when(selectedType) {
            Type.LEFT ->
                getValue(findViewById(R.id.textValue)) < 120 || getValue(findViewById(R.id.textValue)) > 299

            Type.RIGHT ->
                getValue(findViewById(R.id.textValue)) * 12 + getValue(findViewById(R.id.textValue2)) < 48 ||
                    getValue(findViewById(R.id.textValue)) * 12 + getValue(findViewById(R.id.textValue2)) > 119
        }
    }

    /**
     * Parses the field's text as an Int, with an empty field counting as 0.
     */
    fun getValue(textView: TextView): Int = if(textView.text.isEmpty()) 0 else textView.text.toString().toInt()


    @SuppressLint("ClickableViewAccessibility")
    fun focus(editText: EditText) {
        editText.requestFocus()

        // Replaces any earlier root touch listener, so root touches always go to the field focused
        // last through this method or the focus listener.
        findViewById<ConstraintLayout>(R.id.root).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return editText.onTouchEvent(event)
            }
        })
    }
}
