/*
 * Small View helpers: two ways to attach a click listener and one to close the soft keyboard.
 */
package com.obriria.screens.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.onClick(listener: View.OnClickListener) = setOnClickListener(listener)

/**
 * Top-level form that takes a Kotlin lambda, which is passed on as the click listener.
 */
fun onClick(view: View, block: (View) -> Unit) = view.setOnClickListener(block)

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
