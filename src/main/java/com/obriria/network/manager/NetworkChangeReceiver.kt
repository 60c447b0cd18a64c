/*
 * A connectivity broadcast receiver that forwards the context of each broadcast to a single
 * replaceable listener.
 */
package com.obriria.network.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Calls its listener on every connectivity change; register() registers it with the given context.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * Broadcasts that arrive before setListener are dropped; a later setListener replaces the
     * earlier listener.
     */
    private var listener: ((Context) -> Unit)? = null

    fun setListener(listener: (Context) -> Unit) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener?.invoke(context)
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun register(context: Context): NetworkChangeReceiver = NetworkChangeReceiver().also {
            // The receiver is registered without a listener, so callers must still call
            // setListener. It stays registered until the caller unregisters it.
            context.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }
}
