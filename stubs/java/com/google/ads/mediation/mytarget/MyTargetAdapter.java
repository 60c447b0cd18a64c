// Stands in for the mediation adapter class com.google.ads.mediation.mytarget.MyTargetAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.google.ads.mediation.mytarget;

public class MyTargetAdapter {
}
