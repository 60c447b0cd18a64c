// Stands in for the mediation adapter class com.applovin.mediation.ApplovinAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.applovin.mediation;

public class ApplovinAdapter {
}
