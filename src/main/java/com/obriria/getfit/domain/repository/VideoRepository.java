/*
 * Stores videos one at a time or in bulk, and fetches a list of them from a list of ids.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.model.Video;

import java.util.List;

public interface VideoRepository {

    void insert(Video video);

    void insertAll(List<Video> videos);

    List<Video> getVideosListById(List<String> ids);
}
