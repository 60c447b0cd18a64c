/*
 * Copies server video models into domain Video objects field by field, either one at a time or
 * over a whole list.
 */
package com.obriria.getfit.network.converters;

import com.obriria.getfit.domain.model.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoModelConverter {

    public static Video convertToDomainModel(com.obriria.getfit.network.model.Video serverModel) {
        String id = serverModel.getId();
        String title = serverModel.getTitle();
        String preview = serverModel.getPreview();
        String previewList = serverModel.getPreviewList();
        String url = serverModel.getUrl();

        // The Video constructor takes url before the two preview values, and previewList before
        // preview, which differs from the order they are read above.
        return new Video(id, title, url, previewList, preview);
    }

    /**
     * Each server video maps to exactly one domain video, so the output keeps the input order and
     * size.
     */
    public static List<Video> convertListToDomainModel(List<com.obriria.getfit.network.model.Video> serverModels) {
        List<Video> domainModels = new ArrayList<>();
        for (com.obriria.getfit.network.model.Video serverModel : serverModels) {
            domainModels.add(convertToDomainModel(serverModel));
        }

        return domainModels;
    }
}
