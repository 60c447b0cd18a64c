package com.obriria.ads.banner

import android.app.Activity

/**
 * The activity's screen width in dp, the unit AdSize takes.
 */
class Screen(activity: Activity) {
    val width: Float = activity.resources.displayMetrics.run { widthPixels / density }
}
