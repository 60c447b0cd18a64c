// Stands in for the mediation adapter class com.vungle.mediation.VungleInterstitialAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.vungle.mediation;

public class VungleInterstitialAdapter {
}
