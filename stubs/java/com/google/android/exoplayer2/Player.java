// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.Player: the state and repeat-mode
// constants and the event listener that the app uses.
package com.google.android.exoplayer2;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  int REPEAT_MODE_OFF = 0;
  int REPEAT_MODE_ONE = 1;
  int REPEAT_MODE_ALL = 2;

  interface EventListener {
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
  }

  abstract class DefaultEventListener implements EventListener {}
}
