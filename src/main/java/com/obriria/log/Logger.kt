package com.obriria.log

import android.util.Log

/**
 * The SDK's log. Nothing is written until init enables it; notify messages (step-by-step traces)
 * need their own switch.
 */
object Logger {

    private const val TAG = "AFManager"

    private var isEnabled = false
    private var isNotifyEnabled = false

    fun init(isEnabled: Boolean, isNotifyEnabled: Boolean) {
        this.isEnabled = isEnabled
        this.isNotifyEnabled = isNotifyEnabled
    }

    fun print(tag: String, message: String) {
        if (isEnabled) Log.d(tag, message)
    }

    fun logJsonParse(message: String) = print("$TAG JSON", message)

    fun logAd(message: String?) = print("$TAG Ads", message.toString())

    fun notify(message: String) {
        if (isNotifyEnabled) print(TAG, message)
    }

    fun exception(message: String) {
        if (isEnabled) Log.e(TAG, message)
    }

    fun exception(throwable: Throwable) {
        if (isEnabled) Log.e(TAG, throwable.message, throwable)
    }
}
