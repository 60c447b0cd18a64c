/*
 * Two workout kinds with no data: FAST_WORKOUT and PROGRAM.
 */
package com.obriria.getfit.utils.enums;

public enum WorkoutType {
    FAST_WORKOUT,
    PROGRAM
}
