/*
 * Relays photo-menu actions from the dialog to its view: camera, gallery or cancel. After a camera
 * shot, the view resizes the photo at the given path and saves its URI and path to preferences.
 * Every action does nothing when the view is null.
 */
package com.obriria.getfit.presentation.presenters.impl;

import android.net.Uri;

import com.obriria.getfit.presentation.presenters.ProgressDialogPresenter;

public class MenuDialogPresenterImpl implements ProgressDialogPresenter {

  private ProgressDialogPresenter.View menuView;

  public MenuDialogPresenterImpl(View menuView) {
    this.menuView = menuView;
  }

  @Override
  public void onTakePhotoClick() {
    if (menuView != null) {
      menuView.openCamera();
    }
  }

  @Override
  public void onTakeFromGalleryClick() {
    if (menuView != null) {
      menuView.openGallery();
    }
  }

  @Override
  public void onCancelClick() {
    if (menuView != null) {
      menuView.dismissSelf();
    }
  }

  @Override
  public void saveImageWays(Uri fileUri, String path) {
  }

  @Override
  public void handleCameraPhoto(Uri fileUri, String path) {
    if (menuView != null) {
      menuView.resizePhotoFromCamera(path);
      // fileUri.toString() is called here, so fileUri must be non-null whenever the view is
      // present.
      menuView.putImageUriToPreferences(fileUri.toString(), path);
    }
  }
}
