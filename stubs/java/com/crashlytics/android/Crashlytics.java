// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served): the crash-reporting kit object
// the SDK's analytics set-up takes; there is no crash server, so it holds nothing.
package com.crashlytics.android;

public class Crashlytics {
}
