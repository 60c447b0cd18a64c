package com.obriria.ads.banner

import android.view.View

/**
 * Marks an activity that shows the banner; AFBannerManager attaches the banner to its content view.
 */
interface AFBannerAdsActivity {
    fun <T : View> findViewById(id: Int): T
}
