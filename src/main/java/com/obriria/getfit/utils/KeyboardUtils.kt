/*
 * Detects the soft keyboard by comparing a view's height with the window's visible display frame,
 * treating a gap over 15% of the height as an open keyboard. resizeViewForKeyboard remembers the
 * last frame for each view so it can skip repeat work. The other helpers show or hide the keyboard
 * and filter EditText input.
 */
package com.obriria.getfit.utils

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.WeakHashMap

/**
 * Kept per view using resizeViewForKeyboard.
 */
private val lastRect = WeakHashMap<View, Rect>()

fun View.isVisibleKeyboard(): Boolean {
    val rect = Rect()
    getWindowVisibleDisplayFrame(rect)
    val screenHeight = height
    val keypadHeight = screenHeight - rect.bottom
    if (keypadHeight > screenHeight * 0.15) {
        return true
    }
    return false
}

fun View.resizeViewForKeyboard(keyboardMarginBottom: Int, defaultMargetBottom: Int) {
    val rect = Rect()
    getWindowVisibleDisplayFrame(rect)
    // Rect equality compares coordinates, so an unchanged frame skips the relayout; the weak keys
    // let collected views drop out of the map.
    if (rect == lastRect[this]) return
    lastRect[this] = rect
    // The parent must be a View. For example, a parent height of 2000 and a frame bottom of 1200
    // give 800 > 300, so keyboardMarginBottom is used.
    val screenHeight = (parent as View).height
    val keypadHeight = screenHeight - rect.bottom
    val params: ViewGroup.LayoutParams = layoutParams
    params.height = rect.height() - (if (keypadHeight > screenHeight * 0.15) {
        keyboardMarginBottom
    } else {
        defaultMargetBottom
    }).toDp(context.resources)
    layoutParams = params
}

fun View.showKeyboard(){
    val currentInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    currentInputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.hideKeyboard(){
    val currentInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    currentInputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

// Drops a leading zero typed at the start of the field
fun EditText.filter(): InputFilter {
    return InputFilter { source, start, end, dest, dstart, dend ->
        if (dstart != dend) return@InputFilter source
        if (source.isNotEmpty() && source[0] == '0' && dstart == 0) source.removeRange(0, 1) else source
    }
}
