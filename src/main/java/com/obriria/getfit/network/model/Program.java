/*
 * Gson model of a program from the content server: id, title, description and its days in JSON
 * order. Any key missing from the JSON leaves its field null.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Program {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("days")
    private List<Day> days;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Day> getDays() {
        return days;
    }
}
