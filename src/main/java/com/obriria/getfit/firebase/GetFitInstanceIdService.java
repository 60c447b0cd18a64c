/*
 * Subclasses the Firebase instance ID service; its token-refresh hook only calls the parent
 * implementation.
 */
package com.obriria.getfit.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class GetFitInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
