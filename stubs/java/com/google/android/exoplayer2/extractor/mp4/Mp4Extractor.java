// Stand-in for ExoPlayer 2.9's Mp4Extractor: only its FACTORY is used.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class Mp4Extractor {
  public static final ExtractorsFactory FACTORY = new ExtractorsFactory() {};

  private Mp4Extractor() {}
}
