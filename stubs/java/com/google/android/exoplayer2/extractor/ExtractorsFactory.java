// Stand-in for ExoPlayer 2.9's ExtractorsFactory: the stand-in player parses no container.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {}
