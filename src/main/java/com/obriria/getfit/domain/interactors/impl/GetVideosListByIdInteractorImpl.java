/*
 * Loads the videos for a list of ids and posts the outcome to the main thread. run() makes the
 * repository call that returns the list, then uses mMainThread, inherited from AbstractInteractor
 * together with the executor, to post exactly one of the two callbacks.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetVideosListByIdInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.Video;
import com.obriria.getfit.domain.repository.VideoRepository;

import java.util.List;

public class GetVideosListByIdInteractorImpl extends AbstractInteractor implements GetVideosListByIdInteractor {
    private GetVideosListByIdInteractor.Callback mCallback;
    private VideoRepository mVideoRepository;
    private List<String> mVideosId;

    public GetVideosListByIdInteractorImpl(Executor threadExecutor,
                                           MainThread mainThread,
                                           List<String> videosId,
                                           VideoRepository videoRepository,
                                           Callback callback) {
        super(threadExecutor, mainThread);
        mVideosId = videosId;
        mVideoRepository = videoRepository;
        mCallback = callback;
    }

    @Override
    public void run() {
        List<Video> videos = mVideoRepository.getVideosListById(mVideosId);
        // Any empty list, whether no id matched or the repository produced nothing, yields the
        // failure callback. A partial match with at least one video counts as success.
        if (videos.isEmpty()) {
            mMainThread.post(() -> mCallback.onVideosReceiveFailure("Error while receiving videos"));
        } else {
            // videos is effectively final, which lets the posted lambda capture it for delivery on
            // the main thread.
            mMainThread.post(() -> mCallback.onVideosReceived(videos));
        }
    }
}
