package com.obriria.ads.banner

import android.view.View
import android.view.ViewGroup
import com.obriria.ads.AFAdsActionTimeSaver
import com.obriria.analytics.AFEvents

object BannerUtils {

    /**
     * An impression counts only when the loaded banner is attached and visible.
     */
    fun logImpressionEvent(container: View, time: AFAdsActionTimeSaver, adapter: String) {
        if (container.parent != null && container.visibility == View.VISIBLE) {
            AFEvents.Ads.logImpressionEvent(AFEvents.Ads.AdsType.BANNER, adapter, time)
        }
    }

    object Constraints {

        /**
         * Detaches the banner container and gives the root view back the room LoadAd took.
         */
        fun remove(root: ViewGroup, container: View) {
            (container.parent as? ViewGroup)?.removeView(container)
            setBottomMargin(root, 0)
        }

        internal fun setBottomMargin(root: ViewGroup, margin: Int) {
            (root.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = margin
                root.layoutParams = it
            }
        }
    }
}
