package com.obriria.getfit.ui.main.workoutDay;

import java.io.Serializable;

/**
 * Progress of VoiceDownloadingService: how many of the total files are downloaded so far; sent as
 * the "info" extra of its ACTION_DOWNLOADING broadcast.
 */
public class VideosInfo implements Serializable {

    private int nowDownloading;

    private int total;

    public VideosInfo(int nowDownloading, int total) {
        this.nowDownloading = nowDownloading;
        this.total = total;
    }

    public int getNowDownloading() {
        return nowDownloading;
    }

    public void setNowDownloading(int nowDownloading) {
        this.nowDownloading = nowDownloading;
    }
}
