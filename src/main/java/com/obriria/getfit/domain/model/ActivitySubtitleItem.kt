package com.obriria.getfit.domain.model

/**
 * One left/right line under an activity history item; stored as storage.entity.ActivitySubtitleItem.
 */
class ActivitySubtitleItem(val left: String, val right: String)
