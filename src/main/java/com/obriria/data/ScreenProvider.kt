/*
 * Launches one subscription activity at a time and keeps its Data until that screen reports
 * completion. showSubscriptionScreen picks the activity class from the screen type, then stores
 * the data and starts the activity only when no data is held. onCompletedScreen passes the result
 * to the stored callback and clears the data, which allows the next launch.
 */
package com.obriria.data

import android.content.Context
import android.content.Intent
import com.obriria.billing.configuration.AFScreenType
import com.obriria.billing.configuration.SubscriptionStateConfiguration
import com.obriria.screens.before.after.SubscriptionActivity
import com.obriria.screens.sneakers.SneakersActivity
import com.obriria.screens.sneakersBA.SneakersBAActivity

object ScreenProvider {

    internal var data: Data? = null
        private set

    internal fun showSubscriptionScreen(context: Context, data: Data) {
        //Init intent for the subscription screen using data.subscriptionState?.screenType
        var screenClass = when (data.subscriptionState?.screenType) {
            AFScreenType.BEFORE_AFTER -> SubscriptionActivity::class.java
            AFScreenType.SNEAKERS -> SneakersActivity::class.java
            AFScreenType.SNEAKERS_BA -> SneakersBAActivity::class.java
            else -> SubscriptionActivity::class.java
        }

        val intent = Intent(context, screenClass)

        // A call made while data is still set is ignored: its data is dropped and no activity
        // starts, so onCompletedScreen must run first.
        if (this@ScreenProvider.data == null) {
            this@ScreenProvider.data = data
            context.startActivity(intent)
        }
    }

    internal fun onCompletedScreen(isCompleted: Boolean) {
        // Does nothing when no screen is pending. Clearing afterwards keeps a repeated call from
        // invoking the callback twice.
        this.data?.completedBlock?.invoke(isCompleted)
        this.data = null
    }

    class Data(
        val screenConfig: String,
        val subscriptionState: SubscriptionStateConfiguration?,
        val customFreeTrialDuration: Int,
        val gender: Gender,
        val spotTitle: String,
        val recreateClassName: Class<*>,
        val completedBlock: (Boolean) -> Unit
    )

    enum class Gender {
        MALE, FEMALE, NONE
    }
}
