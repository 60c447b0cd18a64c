/*
 * Adds a comment to a post through the Firestore repository. The constructor stores the post id,
 * author name, comment text, avatar URL and callback, and execute forwards all of them in one
 * setCommentForPost call.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.SendCommentInteractor;
import com.obriria.getfit.domain.repository.FirestoreRepository;

public class SendCommentInteractorImpl implements SendCommentInteractor {
	private String mPostId;
	private String mUserName;
	private String mComment;
	private String mAvatarUrl;
	private Callback mCallback;
	private FirestoreRepository mFirestoreRepository;

	/**
	 * The four strings go to the repository as given. No checks for empty or null values are made
	 * here.
	 */
	public SendCommentInteractorImpl(String postId, String userName, String comment, String avatarUrl,
									 FirestoreRepository firestoreRepository, Callback callback) {
		mPostId = postId;
		mUserName = userName;
		mComment = comment;
		mAvatarUrl = avatarUrl;
		mCallback = callback;
		mFirestoreRepository = firestoreRepository;
	}

	@Override
	public void execute() {
		mFirestoreRepository.setCommentForPost(mPostId, mUserName, mComment, mAvatarUrl, mCallback);
	}
}
