// Stand-in for ExoPlayer 2.9's AnalyticsListener: the player-state callback with its event time.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
  void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState);

  final class EventTime {
    public final long realtimeMs;
    public final long currentPlaybackPositionMs;

    public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
      this.realtimeMs = realtimeMs;
      this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    }
  }
}
