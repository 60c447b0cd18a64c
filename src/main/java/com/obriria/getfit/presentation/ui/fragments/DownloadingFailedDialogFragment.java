/*
 * Builds an alert dialog reporting that a download failed. Its title and message are read from the
 * given context in the constructor, and it has a single OK button; callers still create and show
 * it from this builder.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;

import com.obriria.getfit.R;

public class DownloadingFailedDialogFragment extends AlertDialog.Builder {

  @BindString(R.string.dialog_downloading_failed_title) String mTitle;
  @BindString(R.string.dialog_downloading_failed_description) String mDescription;

  public DownloadingFailedDialogFragment(@NonNull Context context) {
    super(context);
    // With setCancelable(false), back presses and outside taps do not close the dialog. The OK
    // button with a null listener still dismisses it.
    setTitle(context.getString(R.string.dialog_downloading_failed_title))
        .setMessage(context.getString(R.string.dialog_downloading_failed_description))
        .setCancelable(false)
        .setPositiveButton("OK", null);
  }
}
