/*
 * A feedback screen that keeps its send button enabled only while the trimmed text is non-empty,
 * and reports send or skip to a listener. onStart registers the global layout listener and text
 * watcher and arms the first-layout flag; onStop removes them. The first layout pass after each
 * start fades in a gray backdrop and the title. Every layout pass pads the root bottom so the
 * content sits above the keyboard. hideBackground fades those views out again and then runs the
 * caller's callback.
 */
package com.obriria.rating.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.obriria.afbilling.R
import com.obriria.screens.utils.hideKeyboard

class FeedbackFragment : Fragment(), TextWatcher, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by the host. When it is null, send and skip still hide the keyboard and clear the field.
     */
    var listener: Listener? = null

    /**
     * True from onStart until the next onGlobalLayout, so the fade-in runs once per start rather
     * than on every layout pass.
     */
    private var isFirstGlobalLayoutShow = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_feedback, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatButton>(R.id.sendButton).setOnClickListener {

            // Whitespace-only input, such as "   ", trims to empty, so no callback fires and the
            // keyboard stays open. The field is still cleared below.
            view.findViewById<AppCompatEditText>(R.id.feedbackEditText).text?.trim()
                ?.takeIf { it.isNotEmpty() }?.let {

                    listener?.onSendClick(it.toString())
                    view.findViewById<AppCompatEditText>(R.id.feedbackEditText).hideKeyboard()
                }

            view.findViewById<AppCompatEditText>(R.id.feedbackEditText).setText("")
        }

        view.findViewById<TextView>(R.id.skipButton).setOnClickListener {
            listener?.onSkipClick()

            view.findViewById<AppCompatEditText>(R.id.feedbackEditText).hideKeyboard()
            view.findViewById<AppCompatEditText>(R.id.feedbackEditText).setText("")
        }

        val colorFrom = Color.TRANSPARENT
        // The backdrop and title start invisible so that onGlobalLayout can fade them in.
        view.findViewById<View>(R.id.grayBg).alpha = 0f
        view.findViewById<TextView>(R.id.feedbackTitle).alpha = 0f

        view.setBackgroundColor(colorFrom)

        // The field starts empty, so send starts disabled until onTextChanged sees text.
        view.findViewById<AppCompatButton>(R.id.sendButton)?.sendEnabled(false)
        // The gray background swallows touches so they don't reach the views behind it
        requireView().findViewById<View>(R.id.grayBg).setOnTouchListener { _, _ -> true }

        // Focusing the field gives the keyboard opened in onResume a target.
        view.findViewById<AppCompatEditText>(R.id.feedbackEditText).requestFocus()
    }

    override fun onResume() {
        // SHOW_FORCED opens the soft keyboard on every resume, not only when the user taps the
        // field.
        super.onResume()

        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * The backdrop and title fade from their current alpha to 0 over 300 ms, and completed runs
     * from onAnimationEnd. With no view, completed runs at once.
     */
    fun hideBackground(completed: () -> Unit) {
        view?.let {
            var alphaAnimator = AnimatorSet()
            alphaAnimator.playTogether(
                it.findViewById<View>(R.id.grayBg).alphaAnimator(0f),
                it.findViewById<TextView>(R.id.feedbackTitle).alphaAnimator(0f)
            )

            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    completed()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            alphaAnimator.start()
        } ?: completed()
    }

    override fun onStart() {
        super.onStart()

        // These are paired with the removals in onStop, so both listeners are active only while
        // the fragment is started.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        view?.findViewById<AppCompatEditText>(R.id.feedbackEditText)?.addTextChangedListener(this)

        isFirstGlobalLayoutShow = true
    }

    override fun onStop() {
        super.onStop()

        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        view?.findViewById<AppCompatEditText>(R.id.feedbackEditText)?.removeTextChangedListener(this)

        isFirstGlobalLayoutShow = false
    }

    /**
     * The watched text is re-read from the field instead of from s, and trimmed, so trailing
     * spaces alone never enable send.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isNotEmpty =
            view?.findViewById<AppCompatEditText>(R.id.feedbackEditText)?.text?.trim()?.isNotEmpty() == true

        view?.findViewById<AppCompatButton>(R.id.sendButton)?.sendEnabled(isNotEmpty)
    }

    override fun onGlobalLayout() {
        if (isFirstGlobalLayoutShow) {
            isFirstGlobalLayoutShow = false

            view?.let {
                var alphaAnimator = AnimatorSet()
                alphaAnimator.playTogether(
                    it.findViewById<View>(R.id.grayBg).alphaAnimator(0.7f),
                    it.findViewById<TextView>(R.id.feedbackTitle).alphaAnimator(1f)
                )
                // The 300 ms delay plus 300 ms duration brings the backdrop to 0.7 and the title
                // to 1 about 600 ms after the first layout.
                alphaAnimator.startDelay = 300
                alphaAnimator.start()
            }
        }

        // Example: heightPixels 2000, visible frame bottom 1200 with the keyboard open, and a
        // visible 60 px status bar give a bottom padding of 2000 − 1200 + 60 = 860.
        val rect = Rect()
        (context as? FragmentActivity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

        var statusBarHeight = 0

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height is added only when the system dimen exists and the visible frame
        // does not start at y = 0.
        if (resourceId > 0 && isStatusBarVisible())
            statusBarHeight = resources.getDimensionPixelSize(resourceId)

        view?.setPadding(
            0, 0, 0,
            resources.displayMetrics.heightPixels - rect.bottom + statusBarHeight
        )
    }

    private fun isStatusBarVisible(): Boolean {
        val rect = Rect()
        (context as? AppCompatActivity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

        // A non-zero top of the visible frame is taken to mean a status bar is shown.
        return rect.top != 0
    }

    private fun View.sendEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        // A disabled button is dimmed to 0.3 alpha as well as made unclickable.
        this.alpha = if (isEnabled) 1f else 0.3f
    }

    /**
     * Starting from the view's current alpha lets a fade that interrupts another continue from
     * where that one left off.
     */
    private fun View.alphaAnimator(finish: Float) =
        ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, finish).setDuration(300)

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    interface Listener {
        fun onSendClick(text: String)

        fun onSkipClick()
    }
}
