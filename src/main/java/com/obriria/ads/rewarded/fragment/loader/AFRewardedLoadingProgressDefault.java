/*
 * Shows and hides a loading dialog fragment through the activity's support fragment manager while
 * a rewarded ad loads. The show method keeps the new dialog in a field, and the hide method
 * dismisses and removes that stored dialog, so show must run before hide.
 */
package com.obriria.ads.rewarded.fragment.loader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.obriria.log.Logger;

public class AFRewardedLoadingProgressDefault implements AFRewardedLoadingProgressListener, LifecycleObserver {

    private static String FRAGMENT_TAG = "com.huracan.FRAGMENT_TAG";
    private AppCompatActivity activity;
    private AFRewardedLoadingDialogFragment mRewardedLoadingDialog;

    public AFRewardedLoadingProgressDefault(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRewardedLoadingProgress() {
        FragmentManager fm = activity.getSupportFragmentManager();
        mRewardedLoadingDialog = (AFRewardedLoadingDialogFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if(mRewardedLoadingDialog != null) {
            // Any dialog already registered under this tag is removed first, so a second show does
            // not stack another dialog on top of it.
            fm.beginTransaction().remove(mRewardedLoadingDialog).commit();
        }
        mRewardedLoadingDialog = new AFRewardedLoadingDialogFragment();
        mRewardedLoadingDialog.show(fm, FRAGMENT_TAG);
    }

    @Override
    public void hideRewardedLoadingProgress() {
        // Failures here, such as an already-dismissed dialog or a hide with no prior show, are
        // logged rather than thrown.
        try {
            mRewardedLoadingDialog.dismiss();
            activity.getSupportFragmentManager().beginTransaction().remove(mRewardedLoadingDialog).commit();
        }catch (Exception e) {
            Logger.INSTANCE.logAd(e.getMessage());
            Logger.INSTANCE.exception(e);
        }
    }

}
