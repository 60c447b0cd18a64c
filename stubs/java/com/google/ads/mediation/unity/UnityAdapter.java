// Stands in for the mediation adapter class com.google.ads.mediation.unity.UnityAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.google.ads.mediation.unity;

public class UnityAdapter {
}
