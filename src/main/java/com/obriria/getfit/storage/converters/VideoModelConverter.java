/*
 * Copies the five video fields (id, title, preview, preview list, url) between the domain Video
 * and the storage _Video, field for field, in both directions.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.storage.entity._Video;

import java.util.ArrayList;
import java.util.List;

public class VideoModelConverter {

    public static _Video convertToStorageModel(Video video) {
        _Video storageVideo = new _Video();
        storageVideo.setId(video.getId());
        storageVideo.setTitle(video.getTitle());
        // Preview and preview list are separate fields, and the domain getters are copied without
        // change.
        storageVideo.setPreview(video.getPreview());
        storageVideo.setPreviewList(video.getPreviewList());
        storageVideo.setUrl(video.getUrl());
        return storageVideo;
    }

    /**
     * Converts each storage video through convertToDomainModel, keeping list order.
     */
    public static List<Video> convertListToDomainModel(List<_Video> videos) {
        List<Video> videosDm = new ArrayList<>();
        for (_Video video : videos) {
            videosDm.add(convertToDomainModel(video));
        }
        return videosDm;
    }

    public static Video convertToDomainModel(_Video video) {
        String id = video.getId();
        String title = video.getTitle();
        String preview = video.getPreview();
        String previewList = video.getPreviewList();
        String url = video.getUrl();
        // The Video constructor takes url before previewList and preview, so its argument order
        // differs from the order of the reads above.
        Video videoDm = new Video(id, title, url, previewList, preview);
        return videoDm;
    }
}
