/*
 * Holds one timed action parsed by Gson: its type, text, voice, start and duration. The start and
 * duration getters turn a missing JSON value into 0.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

public class Action {

    @SerializedName("duration")
    private Integer duration;
    @SerializedName("start")
    private Integer start;
    @SerializedName("text")
    private String text;
    @SerializedName("type")
    private String type;
    @SerializedName("voice")
    private String voice;


    public String getType() {
        return type;
    }

    /**
     * Returning 0 in place of null means the result is never null, so unboxing it to an int cannot
     * throw.
     */
    public Integer getStart() {
        return start == null ? 0 : start;
    }

    public Integer getDuration() {
        return duration == null ? 0 : duration;
    }

    public String getText() {
        return text;
    }

    public String getVoice() {
        return voice;
    }
}
