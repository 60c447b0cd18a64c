// Stand-in for ExoPlayer 2.9's MediaSource: the media items a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
  /** The number of media items (windows) this source plays in a row. */
  int getWindowCount();
}
