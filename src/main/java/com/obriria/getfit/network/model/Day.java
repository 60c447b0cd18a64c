/*
 * Gson model of one day: its id, its list of goal strings and its workout. Getters return the
 * parsed fields as they are, so a missing key comes back null.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Day {

    @SerializedName("id")
    private String id;
    @SerializedName("goals")
    private List<String> goals = null;
    @SerializedName("workout")
    private Workout workout;


    public String getId() {
        return id;
    }

    public List<String> getGoals() {
        return goals;
    }

    public Workout getWorkout() {
        return workout;
    }
}
