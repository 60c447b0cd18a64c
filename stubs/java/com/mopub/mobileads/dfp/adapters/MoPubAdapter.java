// Stands in for the mediation adapter class com.mopub.mobileads.dfp.adapters.MoPubAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.mopub.mobileads.dfp.adapters;

public class MoPubAdapter {
}
