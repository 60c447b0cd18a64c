/*
 * Distinguishes a prepare countdown from an exercise countdown, nothing more.
 */
package com.obriria.getfit.utils.enums;

public enum KindOfCountdown {
    PREPARE_COUNTDOWN,
    EXERCISE_COUNTDOWN
}
