// Stands in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (play-services-ads, legacy API):
// the error codes and a request built by its Builder. Nothing is fetched with it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    /** The stand-in loads on the main thread's next turn, as the real load answers later. */
    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
