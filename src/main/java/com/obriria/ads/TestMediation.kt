package com.obriria.ads

/**
 * The unit ids that replace the configured ones in debug builds (AFAdsConfigParser).
 */
enum class TestMediation(val application: String, val banner: String, val interstitial: String, val rewarded: String) {
    ALL(
        "ca-app-pub-3940256099942544~3347511713",
        "ca-app-pub-3940256099942544/6300978111",
        "ca-app-pub-3940256099942544/1033173712",
        "ca-app-pub-3940256099942544/5224354917"
    )
}
