/*
 * Sets a view's click listener to a ClickListener that passes on at most one tap per second.
 */
package com.obriria.getfit.presentation.ui.listeners

import android.view.View

fun View.onClick(onClick: View.OnClickListener) {
    this.setOnClickListener(ClickListener.onClick(onClick))
}
