// Stand-in for ExoPlayer 2.9's DataSource: opens the data a media source plays.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
  /** Opens the data; returns its length in bytes, or -1 when unknown. */
  long open(DataSpec dataSpec) throws IOException;

  Uri getUri();

  void close() throws IOException;

  interface Factory {
    DataSource createDataSource();
  }
}
