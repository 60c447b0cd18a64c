package com.obriria.ads

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.obriria.db.entity.AFAdsManagerConfiguration

/**
 * What the banner, interstitial and rewarded managers get from AFAdsManager: the activity they
 * build their ads with, the stored configuration, the request to load with and the premium state.
 */
interface AFAdsStatusDelegate {
    val activity: AppCompatActivity
    val configuration: AFAdsManagerConfiguration
    val request: AdRequest
    fun isPremium(): Boolean?
}
