package com.obriria.data

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.obriria.billing.configuration.StoreConfiguration
import com.obriria.db.shared.preferences.AFSharedPreferencesManager
import com.obriria.log.Logger
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * The SDK's remote configuration: the remote config with the host's defaults, the store
 * configuration read from it (products and the subscription screen of each spot), the cached
 * subscription screen backgrounds and the session status.
 */
class AFDataManager private constructor() {

    lateinit var remoteConfig: FirebaseRemoteConfig
        private set

    var configuration = StoreConfiguration()
        private set

    /** Subscription screen backgrounds by image url, loaded when the configuration is read. */
    val subscriptionBg = HashMap<String, Bitmap>()

    /** The deferred deep link the app was opened with, if any. */
    var activeDefferedLink: String? = null

    private val sessionStatus = AFSessionStatus()
    private var isConnected = false
    private val connectedCallbacks = ArrayList<Runnable>()
    private val backgroundTargets = ArrayList<Target>()

    fun initialize(application: Application, remoteConfigDefault: Int, isDebug: Boolean) {
        AFSharedPreferencesManager.init(application)
        application.registerActivityLifecycleCallbacks(sessionStatus)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaults(remoteConfigDefault)
        updateConfiguration()
        // Debug builds take new values on every start, release builds at most once an hour.
        remoteConfig.fetch(if (isDebug) 0L else 3600L).addOnCompleteListener {
            remoteConfig.activate().addOnCompleteListener {
                updateConfiguration()
                isConnected = true
                connectedCallbacks.toList().forEach { it.run() }
                connectedCallbacks.clear()
            }
        }
    }

    /**
     * Runs callback once the remote config has been fetched and activated (at once if it has).
     */
    fun connected(callback: Runnable) {
        if (isConnected) callback.run() else connectedCallbacks.add(callback)
    }

    /**
     * Reads the store configuration from the active remote config and loads the backgrounds of
     * the spots' subscription screens.
     */
    fun updateConfiguration() {
        configuration = try {
            Gson().fromJson(remoteConfig.getString(STORE_CONFIGURATION_KEY), StoreConfiguration::class.java)
        } catch (e: Exception) {
            Logger.exception(e)
            null
        } ?: StoreConfiguration()
        configuration.spots.values.mapNotNull { it.screenConfigKey }.forEach { key ->
            val url = try {
                Gson().fromJson(remoteConfig.getString(key), ScreenImage::class.java)?.image?.url
            } catch (e: Exception) {
                null
            }
            if (!url.isNullOrEmpty() && !subscriptionBg.containsKey(url)) loadBackground(url)
        }
    }

    private fun loadBackground(url: String) {
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                subscriptionBg[url] = bitmap
                backgroundTargets.remove(this)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                backgroundTargets.remove(this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        try {
            // Picasso holds targets weakly, so they are kept here until the load ends.
            backgroundTargets.add(target)
            Picasso.get().load(url).into(target)
        } catch (e: Exception) {
            backgroundTargets.remove(target)
            Logger.exception(e)
        }
    }

    fun getSessionStatus(): AFSessionStatus = sessionStatus

    private class ScreenImage(val image: Url? = null) {
        class Url(val url: String? = null)
    }

    companion object {
        private const val STORE_CONFIGURATION_KEY = "android_store_configuration"

        @JvmStatic
        val instance: AFDataManager by lazy { AFDataManager() }
    }
}
