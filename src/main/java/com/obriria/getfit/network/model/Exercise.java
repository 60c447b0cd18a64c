/*
 * Gson model of an exercise: id, title, duration, video, a calories coefficient and its list of
 * plays. Unlike Action, nothing guards duration here, so a missing value is returned as null.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exercise {

    @SerializedName("plays")
    private List<Play> plays = null;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private Integer duration;
    /**
     * A primitive double, so an absent "caloriesCoef" reads as 0.0 and never as null.
     */
    @SerializedName("caloriesCoef")
    private double caloriesCoef;
    @SerializedName("video")
    private String video;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<Play> getPlays() {
        return plays;
    }

    public double getCaloriesCoef() {
        return caloriesCoef;
    }

    public String getVideo() {
        return video;
    }
}
