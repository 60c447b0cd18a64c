// Stands in for the mediation adapter class com.jirbo.adcolony.AdColonyAdapter of its ad network's Google Mobile Ads adapter: only its
// name is used (AFMediation maps adapter class names to network labels).
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
