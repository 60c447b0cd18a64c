/*
 * Resolves a list of audio ids to voice data through the voice repository and returns it to the
 * callback on the thread that called execute().
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetVoiceUrlsInteractor;
import com.obriria.getfit.domain.model.VoiceData;
import com.obriria.getfit.domain.repository.VoiceRepository;

import java.util.List;

public class GetVoiceUrlsInteractorImpl implements GetVoiceUrlsInteractor {

    private List<String> audioIds;
    private VoiceRepository mVoiceRepository;
    private Callback mCallback;

    public GetVoiceUrlsInteractorImpl(List<String> audioIds, VoiceRepository voiceRepository,
                                      Callback callback) {
        this.audioIds = audioIds;
        mVoiceRepository = voiceRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        List<VoiceData> voicesData = mVoiceRepository.getVoiceUrls(audioIds);
        // Both a null and an empty list lead to the same failure message, so onUrlsReceived only
        // ever gets a non-empty list.
        if (voicesData == null || voicesData.isEmpty()) {
            mCallback.onUrlsReceivedFailure("Error while receiving audio urls");
        } else {
            mCallback.onUrlsReceived(voicesData);
        }
    }
}
