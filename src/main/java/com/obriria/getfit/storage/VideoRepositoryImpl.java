/*
 * Saves and reads video records in Realm, converting between the domain Video and the stored
 * _Video with VideoModelConverter.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.repository.VideoRepository;
import com.obriria.getfit.storage.converters.VideoModelConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.obriria.getfit.storage.entity._Video;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class VideoRepositoryImpl implements VideoRepository {

    @Override
    public void insert(Video videoDomainModel) {
        // Conversion happens before the Realm opens, so a conversion error leaves no instance to
        // close.
        _Video videoStorageModel = VideoModelConverter.convertToStorageModel(videoDomainModel);

        try (Realm realm = GetFitDatabase.getRealmInstance()) {
            realm.executeTransaction(realm1 -> realm1.insert(videoStorageModel));
        }
    }

    @Override
    public void insertAll(List<Video> videosDomainModels) {
        List<_Video> videoStorageModels = new ArrayList<>();
        for (Video v : videosDomainModels) {
            videoStorageModels.add(VideoModelConverter.convertToStorageModel(v));
        }

        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // The writes run later on a background thread, so the method returns before they are
            // stored. insertOrUpdate replaces any record that has the same primary key.
            realm.executeTransactionAsync(realm1 -> {
                for (_Video videoStorageModel : videoStorageModels) {
                    realm1.insertOrUpdate(videoStorageModel);
                }
            });
        }
    }

    @Override
    public List<Video> getVideosListById(List<String> videosIdList) {
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());

        List<_Video> videoStorageModels = new ArrayList<>();

        for (String id : videosIdList) {
            // One query per id. Ids with no record are skipped, and the results keep the order of
            // the input list, duplicates included.
            _Video video = realm.where(_Video.class).equalTo("id", id).findFirst();
            if (video != null) {
                videoStorageModels.add(video);
            }
        }

        // Records are converted while the Realm is still open, because managed objects can't be
        // read after close.
        List<Video> videos = VideoModelConverter.convertListToDomainModel(videoStorageModels);
        realm.close();
        return videos;
    }
}
