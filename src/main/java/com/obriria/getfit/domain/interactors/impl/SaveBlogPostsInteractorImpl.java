/*
 * Saves a list of blog posts through the Firestore repository on the thread that called execute(),
 * then reports the list the repository returns.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SaveBlogPostsInteractor;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;

import java.util.List;

public class SaveBlogPostsInteractorImpl implements SaveBlogPostsInteractor {

    private List<Post> mPosts;
    private SaveBlogPostsInteractor.Callback mCallback;
    private FirestoreRepository mFirestoreRepository;

    public SaveBlogPostsInteractorImpl(List<Post> posts, Callback callback,
                                       FirestoreRepository firestoreRepository) {
        mPosts = posts;
        mCallback = callback;
        mFirestoreRepository = firestoreRepository;
    }

    @Override
    public void execute() {
        List<Post> posts = mFirestoreRepository.savePostsWithResult(mPosts);
        // An empty returned list is a saving error. Any non-empty list counts as success, even if
        // it holds fewer posts than were given.
        if (posts.isEmpty()) {
            mCallback.onSavingError("Post is empty");
        } else {
            mCallback.onSaveCompleteWithResult(posts);
        }
    }
}
