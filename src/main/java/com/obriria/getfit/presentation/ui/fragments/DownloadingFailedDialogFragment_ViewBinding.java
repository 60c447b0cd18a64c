/*
 * Fills the target dialog fragment's title and description strings from the context's resources
 * when it is constructed. No views are bound, so unbind has nothing to release.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.obriria.getfit.R;

public class DownloadingFailedDialogFragment_ViewBinding implements Unbinder {

    @Deprecated
    public DownloadingFailedDialogFragment_ViewBinding(DownloadingFailedDialogFragment target,
            View source) {
        // Only the view's context is used, because the binding reads string resources and touches
        // no views.
        this(target, source.getContext());
    }

    public DownloadingFailedDialogFragment_ViewBinding(DownloadingFailedDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.mTitle = res.getString(R.string.dialog_downloading_failed_title);
        target.mDescription = res.getString(R.string.dialog_downloading_failed_description);
    }

    @Override
    public void unbind() {

    }
}
