/*
 * Stores voice records in the Realm database and finds their audio files on disk. Domain voices
 * are converted to storage entities and upserted in one transaction. Stored URLs are later looked
 * up by id. The file methods derive each voice's file as the id plus ".mp3" under a given
 * directory, so callers can tell which ids still lack a local file. Each database method opens its
 * own Realm instance from the shared configuration and closes it before returning.
 */
package com.obriria.getfit.storage;

import com.obriria.getfit.domain.model.Voice;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.domain.repository.VoiceRepository;
import com.obriria.getfit.storage.converters.VoiceModelConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceRepositoryImpl implements VoiceRepository {

    @Override
    public void insert(Voice voiceModel) {

    }

    @Override
    public void insertAll(List<Voice> voiceModels) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            // Conversion is done before the transaction opens, so the write block only upserts.
            // insertOrUpdate replaces a stored entity with the same primary key rather than
            // failing.
            List<com.obriria.getfit.storage.entity.Voice> insertList = new ArrayList<>();
            for (Voice voiceModel : voiceModels) {
                insertList.add(VoiceModelConverter.convertToStorageModel(voiceModel));
            }
            realm.executeTransaction(it -> {
                for (com.obriria.getfit.storage.entity.Voice voice : insertList) {
                    it.insertOrUpdate(voice);
                }
            });
        }
    }

    @Override
    public List<VoiceData> getVoiceUrls(List<String> voicesIds) {
        try (Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration())) {
            List<VoiceData> res = new ArrayList<>();
            // Ids with no stored voice, or with a null URL, are skipped, so the result can be
            // shorter than voicesIds; it keeps the input order.
            realm.executeTransaction(it -> {
                for (String id : voicesIds) {
                    com.obriria.getfit.storage.entity.Voice voice = it.where(com.obriria.getfit.storage.entity.Voice.class)
                            .equalTo("id", id).findFirst();
                    if (voice != null) {
                        String voiceUrl = voice.getUrl();
                        if (voiceUrl != null) {
                            res.add(new VoiceData(id, voiceUrl));
                        }
                    }
                }
            });
            return res;
        } catch (Exception ex) {
            // Any exception, including one raised while opening Realm, yields null rather than an
            // empty list, so callers must handle null.
            return null;
        }
    }

    @Override
    public List<String> checkVoicesInMemory(String dirPath, List<String> voicesIds) {
        List<String> res = new ArrayList<>();
        // Collects the ids whose mp3 file is absent from dirPath, in input order; for example, ids
        // [a, b] with only a.mp3 present give [b].
        for (String id : voicesIds) {
            File voiceFile = new File(dirPath, id + ".mp3");
            if (!voiceFile.exists()) {
                res.add(id);
            }
        }
        return res;
    }

    @Override
    public File getVoiceFile(String dirPath, String id) {
        // Builds the same path that checkVoicesInMemory tests; the file's existence is not checked
        // here.
        return new File(dirPath, id + ".mp3");
    }

    @Override
    public List<String> getAllVoicesIds() {
        // The instance is closed only after the ids are copied into a plain list, because
        // RealmResults can be read only while their Realm is open.
        Realm realm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        RealmResults<com.obriria.getfit.storage.entity.Voice> voices =
                realm.where(com.obriria.getfit.storage.entity.Voice.class).findAll();
        List<String> result = new ArrayList<>();
        for (com.obriria.getfit.storage.entity.Voice v : voices) {
            if (v != null) {
                result.add(v.getId());
            }
        }
        realm.close();
        return result;
    }
}
