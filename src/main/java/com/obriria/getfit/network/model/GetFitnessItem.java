/*
 * Gson model of a category item: a title, a category id read from the "categoryID" key, and
 * separate video lists for men and for women. Each getter returns the parsed list itself, or null
 * when its key is missing.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFitnessItem {
    @SerializedName("title")
    private String title;
    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("videosForMan")
    private List<Videos> videosForMan;
    @SerializedName("videosForWoman")
    private List<Videos> videosForWoman;

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<Videos> getVideosForMan() {
        return videosForMan;
    }

    public List<Videos> getVideosForWoman() {
        return videosForWoman;
    }
}
