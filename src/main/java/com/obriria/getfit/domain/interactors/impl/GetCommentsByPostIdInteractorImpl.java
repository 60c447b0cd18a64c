/*
 * Loads the comments of one post, chosen by mPostId, from the Firestore repository and delivers
 * them on the main thread. The interactor registers itself as the repository callback, and run
 * starts the query. The answer arrives later in onDataReceived or onDataReceivedFailure, which
 * forward it through mMainThread.post.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetCommentsByPostIdInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.Comment;
import com.obriria.getfit.domain.repository.FirestoreRepository;

import java.util.List;

public class GetCommentsByPostIdInteractorImpl extends AbstractInteractor implements GetCommentsByPostIdInteractor,
        FirestoreRepository.Callback<Comment> {

    /**
     * The post id is passed unchanged to the repository query, and the constructor does not check
     * it for null.
     */
    private String mPostId;
    private Callback mCallback;
    private FirestoreRepository mFirestoreRepository;

    public GetCommentsByPostIdInteractorImpl(Executor threadExecutor,
                                             MainThread mainThread,
                                             String postId,
                                             Callback callback,
                                             FirestoreRepository firestoreRepository) {
        super(threadExecutor, mainThread);
        mPostId = postId;
        mCallback = callback;
        mFirestoreRepository = firestoreRepository;
    }

    @Override
    public void run() {
        mFirestoreRepository.getCommentsForPost(mPostId, this);
    }

    @Override
    public void onDataReceived(List<Comment> comments) {
        mMainThread.post(() -> mCallback.onCommentsReceived(comments));
    }

    @Override
    public void onDataReceivedFailure(String message) {
        // Failures are relayed with the repository's message unchanged.
        mMainThread.post(() -> mCallback.omCommentsReceivedFailure(message));
    }
}
