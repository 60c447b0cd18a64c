/*
 * Writes debug logs under the tag "GetFit", each prefixed by its kind: network activity or request
 * result.
 */
package com.obriria.getfit.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "GetFit";

    public static void logNetworkActivity(String message) {
        Log.d(TAG, "network: " + message);
    }

    public static void logRequestResult(String message) {
        Log.d(TAG, "request result: " + message);
    }
}
