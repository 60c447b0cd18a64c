/*
 * Gson model of one body part from the content server: its id, title, description and the workouts
 * under it in JSON order. A field stays null when its JSON key is absent.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BodyPart {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("workouts")
    private List<Workout> workouts;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Workout> getWorkouts() {
        return workouts;
    }
}
