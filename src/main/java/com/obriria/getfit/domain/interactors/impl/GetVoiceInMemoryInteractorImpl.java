/*
 * Checks which of a list of voice ids still need downloading under a root directory. run() makes
 * the blocking repository check and posts the answer to the main thread through the inherited
 * mMainThread. The returned list is turned into one of two callbacks.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetVoiceInMemoryInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.repository.VoiceRepository;

import java.util.List;

public class GetVoiceInMemoryInteractorImpl extends AbstractInteractor implements GetVoiceInMemoryInteractor {

    private String mRootDirectoryPath;
    private List<String> mVoiceIds;
    private VoiceRepository mVoiceRepository;
    private Callback mCallback;

    public GetVoiceInMemoryInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                          String rootDirectoryPath, List<String> voiceIds,
                                          VoiceRepository voiceRepository, Callback callback) {
        super(threadExecutor, mainThread);
        mRootDirectoryPath = rootDirectoryPath;
        mVoiceIds = voiceIds;
        mVoiceRepository = voiceRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        List<String> toDownload = mVoiceRepository.checkVoicesInMemory(mRootDirectoryPath, mVoiceIds);
        // An empty result leads to onAllVoicesStored. Any other result, even a single id, goes
        // whole to voiceToDownload, for example three requested ids with one absent gives a
        // one-element list.
        if (toDownload.isEmpty()) {
            mMainThread.post(() -> mCallback.onAllVoicesStored());
        } else {
            mMainThread.post(() -> mCallback.voiceToDownload(toDownload));
        }
    }
}
