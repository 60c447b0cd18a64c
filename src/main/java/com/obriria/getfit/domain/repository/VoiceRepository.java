/*
 * Stores voice records, lists their ids, maps ids to VoiceData entries, and locates voice files on
 * disk by voice id and file name.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.model.Voice;
import com.obriria.getfit.domain.model.VoiceData;

import java.io.File;
import java.util.List;

public interface VoiceRepository {

    File getVoiceFile(String voiceId, String fileName);

    void insert(Voice voice);

    void insertAll(List<Voice> voices);

    List<String> getAllVoicesIds();

    List<VoiceData> getVoiceUrls(List<String> ids);

    /**
     * Takes a directory path and a list of candidate names, and returns a list of names.
     */
    List<String> checkVoicesInMemory(String path, List<String> voiceNames);
}
