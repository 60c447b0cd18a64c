/*
 * Gson model of a video: id, title, url and two preview strings read from the JSON keys preview
 * and previewList. Every field is a String and stays null when its key is absent.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("preview")
    private String preview;
    @SerializedName("previewList")
    private String previewList;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPreview() {
        return preview;
    }

    public String getPreviewList() {
        return previewList;
    }
}
