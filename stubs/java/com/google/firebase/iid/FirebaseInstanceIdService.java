// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Instance ID, not served): a service told when the
// push token changes; there is no push server, so no token ever changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
