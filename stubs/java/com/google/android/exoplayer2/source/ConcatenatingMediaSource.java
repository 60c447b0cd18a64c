// Stand-in for ExoPlayer 2.9's ConcatenatingMediaSource: media sources played one after another.
package com.google.android.exoplayer2.source;

public final class ConcatenatingMediaSource implements MediaSource {
  private final MediaSource[] sources;

  public ConcatenatingMediaSource(MediaSource... sources) {
    this.sources = sources;
  }

  @Override
  public int getWindowCount() {
    int count = 0;
    for (MediaSource source : sources) count += source.getWindowCount();
    return count;
  }
}
