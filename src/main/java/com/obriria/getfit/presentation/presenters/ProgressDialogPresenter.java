/*
 * Declares the contract between a photo-picking dialog and its presenter: the presenter takes
 * camera, gallery and cancel clicks plus captured image locations, and drives the view to open a
 * source, resize, store paths or close.
 */
package com.obriria.getfit.presentation.presenters;

import android.net.Uri;

public interface ProgressDialogPresenter {

    void handleCameraPhoto(Uri uri, String path);

    void saveImageWays(Uri imagePath, String publicPath);

    void onTakePhotoClick();

    void onTakeFromGalleryClick();

    void onCancelClick();

    interface View {

        void openGallery();

        void openCamera();

        void showErrorMessage(String message);

        void resizePhotoFromCamera(String imageUri);

        void putImageUriToPreferences(String imagePath, String publicPath);

        void showParentChooseWeightView();

        void dismissSelf();
    }
}
