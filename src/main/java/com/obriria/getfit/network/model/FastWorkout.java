/*
 * Pairs the two quick workouts parsed from the "7minute" and "hiit" keys.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

public class FastWorkout {

    /**
     * The annotation supplies the JSON key because a Java identifier cannot start with a digit.
     */
    @SerializedName("7minute")
    private Workout sevenMinute;
    @SerializedName("hiit")
    private Workout hiit;

    public Workout getHiit() {
        return hiit;
    }

    public Workout getSevenMinute() {
        return sevenMinute;
    }

}
