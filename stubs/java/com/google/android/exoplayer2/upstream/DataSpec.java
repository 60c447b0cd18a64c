// Stand-in for ExoPlayer 2.9's DataSpec: the address of the data to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
  public final Uri uri;

  public DataSpec(Uri uri) {
    this.uri = uri;
  }
}
