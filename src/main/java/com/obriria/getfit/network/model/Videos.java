/*
 * Gson model of a video entry. It has both an "_id" and an "id" key, plus category ids, target
 * gender, a description, file and thumbnail URLs, and two dates. The dates have different types:
 * updatedDate is kept as a string, while createdDate is a primitive long. A missing createdDate
 * therefore reads as 0, and a non-numeric one makes parsing fail.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Videos {

    @SerializedName("_id")
    private String _id;
    @SerializedName("id")
    private String id;
    @SerializedName("categoryIds")
    private List<String> categoryIds;
    @SerializedName("targetGender")
    private String targetGender;
    @SerializedName("updatedDate")
    private String updatedDate;
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("description")
    private String description;
    @SerializedName("fileURL")
    private String fileURL;
    @SerializedName("thumbnailURL")
    private String thumbnailURL;

    public String getId() {
        return id;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public String getTargetGender() {
        return targetGender;
    }

    /**
     * Returns the "_id" value, a field distinct from the one getId returns; nothing here links the
     * two.
     */
    public String get_id() {
        return _id;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getDescription() {
        return description;
    }

    public String getFileURL() {
        return fileURL;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
