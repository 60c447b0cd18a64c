/*
 * Uploads an avatar given as raw bytes and reports the outcome through an interactor Callback
 * instead of a return value.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.UploadUserAvatarInteractor;

public interface StorageRepository {

    void uploadUserAvatar(byte[] bytes, UploadUserAvatarInteractor.Callback callback);
}
