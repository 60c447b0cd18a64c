/*
 * Asks the voice repository for the stored audio file of one voice id under the given root
 * directory and reports it to the callback on the thread that called execute().
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetVoiceFromMemoryInteractor;
import com.obriria.getfit.domain.repository.VoiceRepository;

import java.io.File;

public class GetVoiceFromMemoryInteractorImpl implements GetVoiceFromMemoryInteractor {

    private String mRootDirectoryPath;
    private String voiceId;
    private VoiceRepository mVoiceRepository;
    private Callback mCallback;

    public GetVoiceFromMemoryInteractorImpl(String rootDirectoryPath, String voiceId,
                                            VoiceRepository voiceRepository,
                                            Callback callback) {
        this.voiceId = voiceId;
        mRootDirectoryPath = rootDirectoryPath;
        mVoiceRepository = voiceRepository;
        mCallback = callback;
    }

    @Override
    public void execute() {
        File file = mVoiceRepository.getVoiceFile(mRootDirectoryPath, voiceId);
        // A null file is the only failure signal here. Any non-null File is passed on as it is,
        // without checking here that it exists or can be read.
        if (file == null){
            mCallback.onVoiceFromMemoryReceivedFailure("Error while loading audio file");
        } else {       // voice file is stored in memory
            mCallback.onVoiceFromMemoryReceived(file);
        }
    }
}
