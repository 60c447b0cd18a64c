/*
 * Copies a voice's id, title and url between the domain Voice and the storage Voice, one new
 * object per call and in either direction.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.storage.entity.Voice;

public class VoiceModelConverter {
    public static Voice convertToStorageModel(com.obriria.getfit.domain.model.Voice voiceDm) {
        Voice voice = new Voice();
        voice.setId(voiceDm.getId());
        voice.setTitle(voiceDm.getTitle());
        voice.setUrl(voiceDm.getUrl());
        return voice;
    }

    public static com.obriria.getfit.domain.model.Voice convertToDomainModel(Voice voice) {
        String id = voice.getId();
        String title = voice.getTitle();
        String url = voice.getUrl();
        return new com.obriria.getfit.domain.model.Voice(id, title, url);
    }
}
