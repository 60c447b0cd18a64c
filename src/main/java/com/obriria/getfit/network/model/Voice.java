/*
 * Gson model of a voice entry with id, title and url; absent JSON keys leave fields null.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

public class Voice {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
