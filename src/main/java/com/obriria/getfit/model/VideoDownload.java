/*
 * Holds the state of one video download (id, URL, progress and size) and can be sent between
 * Android components inside a Parcel. The id is fixed once constructed, while the URL, progress
 * and size have setters so they can be updated as a download runs.
 */
package com.obriria.getfit.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDownload implements Parcelable {

    private String videoId;
    private String videoUrl;
    private int downloadingProgress;
    private double videoSize;

    /**
     * Leaves strings null and numbers zero; videoId has no setter, so an object built this way
     * keeps a null id.
     */
    public VideoDownload() {
    }

    public VideoDownload(String videoId, String videoUrl, int downloadingProgress, double videoSize) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.downloadingProgress = downloadingProgress;
        this.videoSize = videoSize;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getDownloadingProgress() {
        return downloadingProgress;
    }

    public void setDownloadingProgress(int downloadingProgress) {
        this.downloadingProgress = downloadingProgress;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, int, double.
     * Changing one order without the other gives scrambled values or read errors.
     */
    protected VideoDownload(Parcel in) {
        videoId = in.readString();
        videoUrl = in.readString();
        downloadingProgress = in.readInt();
        videoSize = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoUrl);
        dest.writeInt(downloadingProgress);
        dest.writeDouble(videoSize);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild VideoDownload objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoDownload> CREATOR = new Parcelable.Creator<VideoDownload>() {
        @Override
        public VideoDownload createFromParcel(Parcel in) {
            return new VideoDownload(in);
        }

        @Override
        public VideoDownload[] newArray(int size) {
            return new VideoDownload[size];
        }
    };
}
