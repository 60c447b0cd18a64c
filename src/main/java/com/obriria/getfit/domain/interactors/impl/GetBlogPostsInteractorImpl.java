/*
 * Loads all blog posts from the Firestore repository and delivers them on the main thread. The
 * interactor passes itself as the repository callback, so run only starts the request. The results
 * come back later through onDataReceived or onDataReceivedFailure, and each of these reposts to
 * mMainThread before calling the presenter callback.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.executor.Executor;
import com.obriria.getfit.domain.executor.MainThread;
import com.obriria.getfit.domain.interactors.GetBlogPostsInteractor;
import com.obriria.getfit.domain.interactors.base.AbstractInteractor;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;

import java.util.List;

public class GetBlogPostsInteractorImpl extends AbstractInteractor implements GetBlogPostsInteractor,
        FirestoreRepository.Callback<Post> {

    private Callback mCallback;
    private FirestoreRepository mFirestoreRepository;

    public GetBlogPostsInteractorImpl(Executor threadExecutor,
                                      MainThread mainThread,
                                      GetBlogPostsInteractor.Callback callback,
                                      FirestoreRepository firestoreRepository) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mFirestoreRepository = firestoreRepository;
    }

    @Override
    public void run() {
        mFirestoreRepository.getAllPosts(this);
    }

    @Override
    public void onDataReceived(List<Post> posts) {
        // Reposting keeps the caller's callback on the main thread, whatever thread the repository
        // answers on.
        mMainThread.post(() -> mCallback.onPostReceived(posts));
    }

    @Override
    public void onDataReceivedFailure(String message) {
        mMainThread.post(() -> mCallback.onPostReceivedFailure(message));
    }
}
