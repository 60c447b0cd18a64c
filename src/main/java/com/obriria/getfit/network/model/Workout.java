/*
 * Gson model of a workout: id, title, duration, description and its exercises in JSON order.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Workout {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("description")
    private String description;
    @SerializedName("exercises")
    private List<Exercise> exercises;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Boxed Integer that is null when the JSON has no duration key, so callers that unbox it must
     * check first.
     */
    public Integer getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }
}
