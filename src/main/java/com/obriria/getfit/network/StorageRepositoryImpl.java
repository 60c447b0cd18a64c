/*
 * Uploads a user avatar as a JPEG to Firebase Storage under a random file name and reports its
 * download URL. The upload and the URL lookup are chained, so one completion listener sees either
 * the URL or the error.
 */
package com.obriria.getfit.network;

import android.net.Uri;

import com.obriria.firestore.FirestoreFactory;
import com.obriria.getfit.domain.interactors.UploadUserAvatarInteractor;
import com.obriria.getfit.domain.repository.StorageRepository;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.UUID;

public class StorageRepositoryImpl implements StorageRepository {
    private static final String TAG = "Storage";

    private static final String DEFAULT_STORAGE_FOLDER = "images-android/";

    private FirebaseStorage mStorage;

    private void initStorage() {
        if (mStorage == null) {
            mStorage = FirestoreFactory.getStorageInstance();
        }
    }

    @Override
    public void uploadUserAvatar(byte[] avatarBytes, UploadUserAvatarInteractor.Callback callback) {
        initStorage();
        // A random UUID name keeps uploads from overwriting each other.
        StorageReference fileRef = mStorage.getReference().child(DEFAULT_STORAGE_FOLDER + UUID.randomUUID().toString() + ".jpg");

        fileRef.putBytes(avatarBytes)
                .continueWithTask(task -> {
                    // Rethrowing a failed upload's exception skips getDownloadUrl and fails the
                    // chained task.
                    if (!task.isSuccessful() && task.getException() != null) {
                        throw task.getException();
                    }
                    return fileRef.getDownloadUrl();
                })
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Uri downloadUrl = task.getResult();
                        callback.onAvatarUploaded(downloadUrl);
                    } else if (task.getException() != null) {
                        Exception e = task.getException();
                        // Reports the exception's cause if there is one, otherwise the exception
                        // itself.
                        callback.onAvatarUploadingFailure((e.getCause() != null ? e.getCause() : e).toString());
                    }
                });
    }
}
