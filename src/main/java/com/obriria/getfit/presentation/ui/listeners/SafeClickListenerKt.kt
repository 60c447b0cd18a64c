/*
 * Extension that attaches a SafeClickListener with its default 1000 ms interval and forwards each
 * accepted tap to the lambda.
 */
@file:JvmName("SafeClickListenerKt")

package com.obriria.getfit.presentation.ui.listeners

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
