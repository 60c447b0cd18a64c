/*
 * Interactor contract whose callback receives an android.net.Uri once the avatar upload completes,
 * or a failure message.
 */
package com.obriria.getfit.domain.interactors;

import android.net.Uri;

import com.obriria.getfit.domain.interactors.base.Interactor;

public interface UploadUserAvatarInteractor extends Interactor {

    interface Callback {
        void onAvatarUploaded(Uri uri);
        void onAvatarUploadingFailure(String msg);
    }
}
