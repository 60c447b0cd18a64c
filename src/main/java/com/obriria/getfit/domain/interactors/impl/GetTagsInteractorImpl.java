/*
 * Loads the tag list from the Firestore repository through getAllSortedTags and hands it to the
 * callback on the thread that called execute().
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.GetTagsInteractor;
import com.obriria.getfit.domain.repository.FirestoreRepository;

import java.util.List;

public class GetTagsInteractorImpl implements GetTagsInteractor {

    private GetTagsInteractor.Callback mCallback;
    private FirestoreRepository mFirestoreRepository;

    public GetTagsInteractorImpl(GetTagsInteractor.Callback callback, FirestoreRepository firestoreRepository) {
        mCallback = callback;
        mFirestoreRepository = firestoreRepository;
    }

    @Override
    public void execute() {
        List<String> tags = mFirestoreRepository.getAllSortedTags();
        // An empty tag list is reported as a failure, so onTagsReceived only ever receives a list
        // with at least one tag.
        if (tags.isEmpty()) {
            mCallback.onTagsReceivedFailure("Posts is empty");
        } else {
            mCallback.onTagsReceived(tags);
        }
    }
}
