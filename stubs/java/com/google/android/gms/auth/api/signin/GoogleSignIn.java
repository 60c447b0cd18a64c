// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In, not served): one Google account on
// the device, made on first use. A sign-in result with data gives that account (with an id token when the options asked
// for one); no data means the user backed out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignIn {
    private static final String DEVICE_ACCOUNT_ID = UUID.randomUUID().toString();

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        String clientId = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID);
        String idToken = clientId == null ? null : DEVICE_ACCOUNT_ID + "@" + clientId;
        return Tasks.forResult(new GoogleSignInAccount(DEVICE_ACCOUNT_ID, idToken));
    }
}
