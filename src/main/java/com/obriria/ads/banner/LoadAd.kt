package com.obriria.ads.banner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Attaches the banner container to the bottom of the content view and lifts the activity's root
 * view above it.
 */
internal class LoadAd(private val manager: AFBannerManager, private val decorView: ViewGroup, private val rootView: ViewGroup) {

    operator fun invoke() {
        val adContainer = manager.adContainer ?: return
        val height = manager.adSize().getHeightInPixels(decorView.context)
        decorView.addView(adContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM))
        BannerUtils.Constraints.setBottomMargin(rootView, height)
    }
}
