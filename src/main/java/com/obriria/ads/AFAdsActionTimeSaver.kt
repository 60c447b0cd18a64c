package com.obriria.ads

/**
 * Timestamps of one ad placement for the timing in its analytics events.
 */
class AFAdsActionTimeSaver {
    var showRequest: Long = 0
}
