/*
 * Uploads avatar bytes through the storage repository and hands over the caller's callback.
 */
package com.obriria.getfit.domain.interactors.impl;

import com.obriria.getfit.domain.interactors.UploadUserAvatarInteractor;
import com.obriria.getfit.domain.repository.StorageRepository;

public class UploadUserAvatarInteractorImpl implements UploadUserAvatarInteractor {
	private byte[] mData;
	private Callback mCallback;
	private StorageRepository mStorageRepository;

	public UploadUserAvatarInteractorImpl(byte[] data, Callback callback, StorageRepository storageRepository) {
		// The array is kept by reference, so any change to it before execute runs changes what
		// gets uploaded.
		mData = data;
		mCallback = callback;
		mStorageRepository = storageRepository;
	}

	@Override
	public void execute() {
		mStorageRepository.uploadUserAvatar(mData, mCallback);
	}
}
