/*
 * Gson model of a play entry: its type, a duration and its actions. The duration is a boxed
 * Integer, so a missing key leaves it null rather than zero.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Play {

    @SerializedName("type")
    private String type;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("actions")
    private List<Action> actions;


    public String getType() {
        return type;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<Action> getActions() {
        return actions;
    }
}
