// Stand-in for ExoPlayer 2.9's DefaultAnalyticsListener: an AnalyticsListener that ignores events.
package com.google.android.exoplayer2.analytics;

public abstract class DefaultAnalyticsListener implements AnalyticsListener {
  @Override
  public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}
}
