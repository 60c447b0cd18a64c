/*
 * Reads all voice ids from the voice repository and reports them to the callback on the calling
 * thread.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetAllVoicesIdInteractor;
import com.obriria.getfit.domain.repository.VoiceRepository;

import java.util.List;

public class GetAllVoicesIdInteractorImpl implements GetAllVoicesIdInteractor {

    private Callback mCallback;
    private VoiceRepository mVoiceRepository;

    public GetAllVoicesIdInteractorImpl(VoiceRepository voiceRepository, Callback callback) {
        mVoiceRepository = voiceRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        List<String> remoteIds = mVoiceRepository.getAllVoicesIds();
        // An empty list is reported as a failure rather than as an empty success; a null list from
        // the repository would throw here.
        if(remoteIds.isEmpty()){
            mCallback.onVoicesReceivedFailure("Voices list is empty");
        } else {
            mCallback.onVoicesIdReceived(remoteIds);
        }
    }
}
