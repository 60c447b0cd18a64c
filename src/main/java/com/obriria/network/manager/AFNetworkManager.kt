package com.obriria.network.manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network. AFInitializer calls init at start.
 */
object AFNetworkManager {

    private var connectivityManager: ConnectivityManager? = null

    fun init(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true
}
