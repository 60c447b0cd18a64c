/*
 * Changes the like count of one post through the Firestore repository. The isIncrement flag
 * chooses the direction, and execute passes it with the post id and callback in one call.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SetLikeForPostInteractor;
import com.obriria.getfit.domain.repository.FirestoreRepository;

public class SetLikeForPostInteractorImpl implements SetLikeForPostInteractor {
	private FirestoreRepository mFirestoreRepository;

	private String mPostId;
	private boolean isIncrement;
	private Callback mCallback;

	public SetLikeForPostInteractorImpl(String postId, boolean isIncrement,
										FirestoreRepository firestoreRepository,
										Callback callback) {
		mPostId = postId;
		// The field keeps the parameter's name, so this is needed to assign it rather than the
		// parameter.
		this.isIncrement = isIncrement;
		mFirestoreRepository = firestoreRepository;
		mCallback = callback;
	}

	@Override
	public void execute() {
		mFirestoreRepository.setLikeForPost(mPostId, isIncrement, mCallback);
	}
}
