/*
 * Six notification kinds; each code is the PendingIntent request code.
 */
package com.obriria.getfit.utils.notifications

enum class NotificationType(val code: Int) {
    NOT_SHOWING_MAIN_SCREEN(0),
    NOT_STARTING_WORKOUT(1),
    COMPLETED_FAST_WORKOUT(2),
    NOT_COMPLETED_INTRO_DAY(3),
    MISSING_TWO_TRAINING_DAYS(4),
    TODAY_IS_WORKOUT(5)
}
