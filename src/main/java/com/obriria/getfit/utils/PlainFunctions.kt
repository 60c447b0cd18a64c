package com.obriria.getfit.utils

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import java.util.Calendar

// Plain (non-extension) forms of the extensions in PrimitiveUtils.kt and KeyboardUtils.kt, for
// callers that pass the receiver as the first argument. Kept in this file so that their JVM names
// do not clash with the extensions.

fun toDp(value: Int, resources: Resources) = value.toDp(resources)

fun toDp(value: Float, resources: Resources) = value.toDp(resources)

fun getPx(dp: Int) = dp.px

fun equalsDate(calendar: Calendar, otherCalendar: Calendar?) = calendar.equalsDate(otherCalendar)

fun isPastDay(calendar: Calendar, today: Calendar = Calendar.getInstance()) = calendar.isPastDay(today)

fun spanFormat(value: Int) = value.spanFormat()

fun roundFormat(value: Int) = value.roundFormat()

fun hideKeyboard(view: View) = view.hideKeyboard()

fun showKeyboard(view: View) = view.showKeyboard()

fun isVisibleKeyboard(view: View) = view.isVisibleKeyboard()

fun resizeViewForKeyboard(view: View, keyboardMarginBottom: Int, defaultMargetBottom: Int) =
    view.resizeViewForKeyboard(keyboardMarginBottom, defaultMargetBottom)

fun filter(editText: EditText) = editText.filter()
