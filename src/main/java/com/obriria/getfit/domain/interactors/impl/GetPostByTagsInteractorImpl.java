/*
 * Fetches the posts that match a set of tags from the Firestore repository and reports them
 * through the callback on the thread that called execute(), treating an empty result as a failure.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetPostByTagsInteractor;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;

import java.util.List;

public class GetPostByTagsInteractorImpl implements GetPostByTagsInteractor {

    private Callback mCallback;
    private String[] mChoosenTags;
    private FirestoreRepository mFirestoreRepository;

    public GetPostByTagsInteractorImpl(Callback callback, String[] choosenTags,
                                       FirestoreRepository firestoreRepository) {
        mCallback = callback;
        mChoosenTags = choosenTags;
        mFirestoreRepository = firestoreRepository;
    }

    @Override
    public void execute() {
        List<Post> posts = mFirestoreRepository.getPostsByTags(mChoosenTags);
        // A tag set with no matching posts ends in the same failure callback and message as any
        // other empty result, so the caller cannot tell the two apart.
        if (posts.isEmpty()) {
            mCallback.onPostByTagsReceivedFailure("Error wile getting posts by tags");
        } else {
            mCallback.onPostByTagsReceived(posts);
        }
    }
}
