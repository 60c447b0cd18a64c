/*
 * Key names for stored ETag values of content, the personal program and the workout of the day.
 */
package com.obriria.getfit.storage.prefs;

public class ETagKeys {

    public static final String CONTENT = "ETagContentKey";

    public static final String PERSONAL_PROGRAM = "ETagPersonalProgramKey";
    public static final String WORKOUT_OF_THE_DAY = "ETagWorkoutOfTheDayKey";
}
