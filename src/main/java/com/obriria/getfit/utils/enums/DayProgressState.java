/*
 * Three progress states for a day: NONE, ACTIVE and COMPLETED.
 */
package com.obriria.getfit.utils.enums;

public enum DayProgressState {
    NONE,
    ACTIVE,
    COMPLETED
}
