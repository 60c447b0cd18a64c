/*
 * Runs a two-step form that asks for the user's current weight and then a target weight. The first
 * continue press reveals the second field with an animation and sends the current weight to the
 * presenter; the second press sends the target weight. A single text watcher checks both fields
 * against the bounds of the chosen unit and turns the continue button and error text on or off.
 * Switching the unit converts both values with Converter and swaps the labels. The listeners share
 * `selectedType`, `isShowSecondEditor`, `weight` and `targetWeight`.
 */
package com.obriria.getfit.presentation.ui.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.domain.executor.impl.ThreadExecutor
import com.obriria.getfit.presentation.presenters.WeightPresenter
import com.obriria.getfit.presentation.presenters.impl.WeightPresenterImpl
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.fragments.SelectorFragment
import com.obriria.getfit.presentation.ui.fragments.Title2Fragment
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.threading.MainThreadImpl
import com.obriria.getfit.utils.Converter
import com.obriria.getfit.utils.filter
import com.obriria.getfit.utils.hideKeyboard
import com.obriria.getfit.utils.resizeViewForKeyboard

import kotlinx.android.synthetic.main.activity_set_user_data.*

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Acts as the presenter's View: the presenter calls back into this activity to change the unit or
 * move to the next screen.
 */
class WeightActivity: BaseFullscreenActivity(), WeightPresenter.View {
    /**
     * Created in onCreate; calls on it use a safe call, so nothing is sent while it is null.
     */
    internal var mWeightPresenter: WeightPresenter? = null

    internal lateinit var title2Fragment: Title2Fragment
    private lateinit var titleFragment: Title2Fragment
    /**
     * Built with the object, so it exists before onCreate attaches its click listener.
     */
    internal val continueFragment: NextButtonFragment = NextButtonFragment.newInstance(R.string._continue)
    private lateinit var selectorFragment: SelectorFragment

    /**
     * Stays false during the first step and is set true by the first continue press. From then on,
     * validation also checks `textValue2` and continue takes the target branch.
     */
    internal var isShowSecondEditor = false
    private var weight = 0.0
    private var targetWeight = 0.0

    private val converter = Converter()

    /**
     * Other code can read it, but only this activity sets it, from Data and from the selector
     * listener.
     */
    var selectedType: SelectorFragment.Type = SelectorFragment.Type.LEFT
        private set

    /**
     * Holds the resource ids and unit bounds for the screen; checkedErrorData treats the min and
     * max values as inclusive.
     */
    data class Data(
            val firstTitleTextRes: Int,
            val secondTitleTextRes: Int,
            val leftTypeTextRes: Int,
            val rightTypeTextRes: Int,
            val errorTextRes: Int,
            val defaultSelectedType: SelectorFragment.Type,
            val minValueForLeftType: Int,
            val maxValueForLeftType: Int,
            val minValueForRightType: Int,
            val maxValueForRightType: Int
    )

    private lateinit var data: Data

    /**
     * Must run before `data` or any of the three fragments is used, because all of them are
     * lateinit. It runs after setContentView, so the nullable lookups find the views.
     */
    private fun onCreateData(data: Data) {
        this.data = data

        titleFragment = Title2Fragment.newInstance(data.firstTitleTextRes)
        title2Fragment = Title2Fragment.newInstance(data.secondTitleTextRes)
        selectorFragment = SelectorFragment.newInstance(data.leftTypeTextRes, data.rightTypeTextRes)

        selectedType = data.defaultSelectedType
        findViewById<TextView?>(R.id.errorTextView)?.let {
            it.setText(data.errorTextRes)
        }

        val typeTextRes = if (selectedType == SelectorFragment.Type.LEFT)
            data.leftTypeTextRes
        else
            data.rightTypeTextRes

        findViewById<TextView?>(R.id.textType)?.let {
            it.setText(typeTextRes)
        }

        findViewById<TextView?>(R.id.textType2)?.let {
            it.setText(typeTextRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_user_data)

        // RIGHT is the default, so the 44..657 bounds apply until the unit changes.
        onCreateData(Data(R.string.whats_your_weight,
                R.string.set_your_target_weight,
                R.string.kg,
                R.string.lbs,
                R.string.please_enter_a_valid_weight,
                SelectorFragment.Type.RIGHT,
                20, 299, 44, 657))

        val userRepositoryImpl = UserRepositoryImpl()
        mWeightPresenter = WeightPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, userRepositoryImpl)
        (mWeightPresenter as WeightPresenterImpl).init()

        // A stored non-zero weight is written as a whole number (70.6 gives "70") and continue
        // runs without animation, so the form opens straight at the target step. Otherwise the
        // first field gets focus.
        userRepositoryImpl.getTutorialAnswersForUser().weight.let {
            if (it != 0.0) {
                textValue.setText(it.toInt().toString())
                textChangeListener.onTextChanged(null, 0, 0, 0)
                isContinueAnimation = false
                continueClickListener()
                isContinueAnimation = true
            } else {
                focus(textValue)
            }
        }

        errorTextView.setText(data.errorTextRes)

        val typeTextRes = if (selectedType == SelectorFragment.Type.LEFT)
            data.leftTypeTextRes
        else
            data.rightTypeTextRes

        textType.setText(typeTextRes)
        textType2.setText(typeTextRes)

        // The title depends on `isShowSecondEditor`, which the stored-weight path above may
        // already have set true.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.titleFragment, if (isShowSecondEditor) title2Fragment else titleFragment)
                .replace(R.id.nextButtonFragment, continueFragment)
                .replace(R.id.selectorFragment, selectorFragment)
                .commit()

        // Runs on every layout pass, so the view is resized each time the keyboard opens or
        // closes.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            resizeViewForKeyboard(root, 16, 32)
        }

        textValue.addTextChangedListener(textChangeListener)
        textValue2.addTextChangedListener(textChangeListener)

        // Each field allows at most 3 characters, as well as whatever `filter` allows.
        textValue.filters = arrayOf(filter(textValue), InputFilter.LengthFilter(3))
        textValue2.filters = arrayOf(filter(textValue2), InputFilter.LengthFilter(3))

        textValue.onFocusChangeListener = editTextOnFocusChangeListener
        textValue2.onFocusChangeListener = editTextOnFocusChangeListener

        continueFragment.setOnClickListener(continueClickListener)
        selectorFragment.listener = selectorTypeListener

        selectorFragment.selected(selectedType)

        // Checks validity once at start. An empty field counts as 0, which is below every minimum,
        // so continue starts disabled. The error text is then hidden on the next lines, so an
        // empty form shows no message.
        textChangeListener.onTextChanged(null, 0, 0, 0)

        errorTextView.visibility = View.INVISIBLE
        continueFragment.setMargin(NextButtonFragment.MarginParams(40, 0, 40, 0))
        continueFragment.setElevation(0f)
    }

    /**
     * The back press is consumed and nothing else happens.
     */
    override fun onBackPressed() {

    }

    override fun showError(errorMessage: String) {
    }

    /**
     * Moves the selector and runs the same conversion as a user tap.
     */
    override fun setLeftActive() {
        selectorFragment.selected(SelectorFragment.Type.LEFT, true)
        selectorTypeListener.onSelected(SelectorFragment.Type.LEFT)
    }

    override fun setRightActive() {
        selectorFragment.selected(SelectorFragment.Type.RIGHT, true)
        selectorTypeListener.onSelected(SelectorFragment.Type.RIGHT)
    }

    /**
     * Opens the next screen and logs the analytics event.
     */
    override fun navigateToActiveScreen() {
        startActivity(Intent(this, ActiveActivity::class.java))
        GetFitEvents.tellUsAboutYourself(this)
    }

    /**
     * Shared by both fields; every change re-reads both fields, whichever one was edited.
     */
    private val textChangeListener = object : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // A lone "0" is cleared. setText triggers this watcher again, but the field is then
            // empty, so the clearing does not repeat.
            if (textValue.text.toString() == "0") {
                textValue.setText("")
            }

            if (textValue2.text.toString() == "0") {
                textValue2.setText("")
            }

            // Guarded so that clearing a field keeps the last parsed weight instead of resetting
            // it to 0.
            if (textValue.text.length > 0)
                weight = getValue(textValue).toDouble()

            if (textValue2.text.length > 0)
                targetWeight = getValue(textValue2).toDouble()

            // The target field only counts once it is shown
            val enabled = !(checkedErrorData(textValue) || (isShowSecondEditor &&
                            checkedErrorData(textValue2)))

            // The error text shows exactly when continue is disabled.
            errorTextView.visibility = if (enabled) View.INVISIBLE else View.VISIBLE

            continueFragment.setEnabled(enabled)
        }
    }

    /**
     * Returns true when the field is out of range for the current unit; empty counts as 0. With
     * LEFT, "300" is over 299 and gives true, while "20" gives false.
     */
    private fun checkedErrorData(editText: EditText): Boolean {
        when (selectedType) {
            SelectorFragment.Type.LEFT -> {
                if (getValue(editText) < data.minValueForLeftType
                        || getValue(editText) > data.maxValueForLeftType) {
                    return true
                }
            }
            SelectorFragment.Type.RIGHT -> {
                if(getValue(editText) < data.minValueForRightType
                        || getValue(editText) > data.maxValueForRightType) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Set false only while the stored-weight path in onCreate runs continue.
     */
    internal var isContinueAnimation = true

    /**
     * Has two branches: the first press advances to the target step and the second submits the
     * target.
     */
    private val continueClickListener = {
        if (!isShowSecondEditor) {
            isShowSecondEditor = true

            supportFragmentManager.beginTransaction()
                    .replace(R.id.titleFragment, title2Fragment)
                    .commit()

            state2.visibility = View.VISIBLE
            valueLess.visibility = View.VISIBLE

            val animationSet = AnimatorSet()

            // Copies the current constraints of `root` so the horizontal biases can be changed and
            // applied again.
            val set = ConstraintSet()
            set.clone(root)

            if (isContinueAnimation) {
                // Animates an offset from 0 to 0.475. The bias of `state1` moves from 0.5 to
                // 0.025, the bias of `state2` from 0.5 to 0.975, and the alpha of `valueLess` from
                // 0 to 0.95.
                ValueAnimator.ofFloat(0f, 0.475f).apply {
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        set.setHorizontalBias(state1.id, 0.5f - value)
                        set.setHorizontalBias(state2.id, 0.5f + value)

                        set.applyTo(root)

                        valueLess.alpha = 2 * value
                    }
                }.also {
                    animationSet.playTogether(it)
                    animationSet.start()
                }
            } else {
                // Jumps to the same end state as the animation, with no animation.
                set.setHorizontalBias(state1.id, 0.025f)
                set.setHorizontalBias(state2.id, 0.975f)

                set.applyTo(root)

                valueLess.alpha = 2 * 0.475f
            }

            // Continue stays disabled until the text watcher finds a valid target. The empty
            // second field reads as 0, which fails.
            continueFragment.setEnabled(false)

            // The whole-number value is sent in the currently selected unit.
            mWeightPresenter?.onNextClickWeight(selectedType, getValue(textValue))
            focus(textValue2)
            // Locks the first field once the form has moved to the target step.
            textValue.isEnabled = false

        } else {
            // On the second press the target is sent and both keyboards are closed.
            mWeightPresenter?.onNextClickTarget(selectedType, getValue(textValue2))
            hideKeyboard(textValue)
            hideKeyboard(textValue2)
        }
    }

    /**
     * Converts both fields into the newly chosen unit, rewrites them and updates both unit labels.
     */
    private val selectorTypeListener = object: SelectorFragment.Listener {
        override fun onSelected(type: SelectorFragment.Type) {
            // Set first because the setText calls below trigger the text watcher, which must
            // validate against the new unit's bounds.
            selectedType = type

            // Rounds to a whole number with half-up rounding, so 154.5 is shown as "155".
            val df = DecimalFormat("###")
            df.roundingMode = RoundingMode.HALF_UP

            when (type) {
                SelectorFragment.Type.LEFT -> {
                    converter.libToKg(getValue(textValue).toDouble()).let {
                        // Joins the converter's integer and fractional parts with a dot. For
                        // example, integer 70 and fractional 3 become 70.3, which is shown as
                        // "70".
                        weight = "${it.integer}.${it.fractional}".toDouble()
                        textValue.setText(df.format(weight))
                    }

                    converter.libToKg(getValue(textValue2).toDouble()).let {
                        targetWeight = "${it.integer}.${it.fractional}".toDouble()
                        textValue2.setText(df.format(targetWeight))
                    }

                    textType.setText(data.leftTypeTextRes)
                    textType2.setText(data.leftTypeTextRes)
                }
                SelectorFragment.Type.RIGHT -> {
                    converter.kgToLib(getValue(textValue).toDouble()).let {
                        weight = "${it.integer}.${it.fractional}".toDouble()
                        textValue.setText(df.format(weight))
                    }

                    converter.kgToLib(getValue(textValue2).toDouble()).let {
                        targetWeight = "${it.integer}.${it.fractional}".toDouble()
                        textValue2.setText(df.format(targetWeight))
                    }

                    textType.setText(data.rightTypeTextRes)
                    textType2.setText(data.rightTypeTextRes)
                }
            }

            // setText moves the cursor to the start, so it is put back at the end.
            textValue.setSelection(textValue.length())
            textValue2.setSelection(textValue2.length())
        }
    }

    /**
     * An empty field reads as 0. Any other text is parsed with toInt, which throws on text that is
     * not an integer.
     */
    internal fun getValue(textView: TextView): Int {
        return if (textView.text.isEmpty()) {
            0
        } else {
            textView.text.toString().toInt()
        }
    }

    /**
     * When a field gains focus, touches on `root` are passed to that field. Once the second field
     * is visible, the arrow `valueLess` is flipped and the unfocused field's container is dimmed
     * to 0.7 alpha.
     */
    private val editTextOnFocusChangeListener = object: View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                root.setOnTouchListener { _, event ->
                    view?.onTouchEvent(event) ?: false
                }
            }

            view?.let {
                if (hasFocus && valueLess.visibility == View.VISIBLE) {
                    AnimatorSet().apply {

                        if (it == textValue) {
                            // With the first field focused, the arrow turns to scaleX -1, `state1`
                            // is brightened and `state2` is dimmed. The second field does the
                            // reverse.
                            playTogether(ObjectAnimator.ofFloat(valueLess, "scaleX", valueLess.scaleX, -1f),
                                    ObjectAnimator.ofFloat(state1, "alpha", 0.7f, 1f),
                                    ObjectAnimator.ofFloat(state2, "alpha", 1f, 0.7f))
                        } else if (view == textValue2) {
                            playTogether(ObjectAnimator.ofFloat(valueLess, "scaleX", valueLess.scaleX, 1f),
                                    ObjectAnimator.ofFloat(state1, "alpha", 1f, 0.7f),
                                    ObjectAnimator.ofFloat(state2, "alpha", 0.7f, 1f))
                        }
                    }.start()
                }
            }

        }
    }

    /**
     * Passes touches on `root` to this field, then requests focus, which also runs the focus
     * listener.
     */
    internal fun focus(editText: EditText) {
        root.setOnTouchListener { _, event ->
            editText.onTouchEvent(event)
        }

        editText.requestFocus()
    }
}
