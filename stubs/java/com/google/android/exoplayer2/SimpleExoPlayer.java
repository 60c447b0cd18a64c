// Stand-in for ExoPlayer 2.9's SimpleExoPlayer. It decodes and renders nothing: it keeps the play
// state, the position (on the main looper's clock), the repeat mode and the volume, gives each
// media item MEDIA_DURATION_MS, goes IDLE -> BUFFERING -> READY on prepare and ends non-looping
// media with STATE_ENDED, telling its listeners each change as the player does.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
  /** The length the stand-in gives every media item, as it reads no media. */
  public static final long MEDIA_DURATION_MS = 3000;

  /**
   * Events always run on the main looper here, whereas the library uses the looper of the thread
   * that builds the player when that thread has one.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
  /**
   * Posted by prepare, so READY comes on the next main-looper turn whatever the media, where the
   * library reaches READY only after buffering real data.
   */
  private final Runnable ready = () -> setState(STATE_READY);
  private final Runnable end = () -> setState(STATE_ENDED);
  private MediaSource source;
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private int repeatMode = REPEAT_MODE_OFF;
  private long basePositionMs;
  private long baseRealtimeMs;
  private float volume = 1f;

  SimpleExoPlayer() {}

  public void prepare(MediaSource mediaSource) {
    prepare(mediaSource, true, true);
  }

  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    handler.removeCallbacks(ready);
    source = mediaSource;
    if (resetPosition) basePositionMs = 0;
    baseRealtimeMs = SystemClock.elapsedRealtime();
    setState(STATE_BUFFERING);
    handler.post(ready);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) return;
    freezePosition();
    this.playWhenReady = playWhenReady;
    notifyListeners();
    scheduleEnd();
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public int getPlaybackState() {
    return state;
  }

  public void setRepeatMode(int repeatMode) {
    freezePosition();
    this.repeatMode = repeatMode;
    scheduleEnd();
  }

  public int getRepeatMode() {
    return repeatMode;
  }

  public void seekTo(long positionMs) {
    seekTo(getCurrentWindowIndex(), positionMs);
  }

  /**
   * Any window index is accepted, even one past the last item, where the library throws
   * IllegalSeekPositionException for an index outside a non-empty timeline.
   */
  public void seekTo(int windowIndex, long positionMs) {
    basePositionMs = windowIndex * MEDIA_DURATION_MS + positionMs;
    baseRealtimeMs = SystemClock.elapsedRealtime();
    if (state == STATE_ENDED) {
      setState(STATE_BUFFERING);
      handler.post(ready);
    } else {
      scheduleEnd();
    }
  }

  public long getCurrentPosition() {
    return absolutePosition() - getCurrentWindowIndex() * MEDIA_DURATION_MS;
  }

  public int getCurrentWindowIndex() {
    long window = absolutePosition() / MEDIA_DURATION_MS;
    return (int) (source == null ? window : Math.min(window, source.getWindowCount() - 1));
  }

  public void setVolume(float volume) {
    this.volume = volume;
  }

  public float getVolume() {
    return volume;
  }

  public void stop() {
    handler.removeCallbacks(ready);
    setState(STATE_IDLE);
  }

  public void release() {
    handler.removeCallbacks(ready);
    handler.removeCallbacks(end);
    listeners.clear();
    analyticsListeners.clear();
    freezePosition();
    state = STATE_IDLE;
    source = null;
  }

  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  public void addAnalyticsListener(AnalyticsListener listener) {
    analyticsListeners.add(listener);
  }

  public void removeAnalyticsListener(AnalyticsListener listener) {
    analyticsListeners.remove(listener);
  }

  private void setState(int newState) {
    if (state == newState) return;
    freezePosition();
    state = newState;
    notifyListeners();
    scheduleEnd();
  }

  private void notifyListeners() {
    AnalyticsListener.EventTime time =
        new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
    for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    for (AnalyticsListener listener : analyticsListeners) {
      listener.onPlayerStateChanged(time, playWhenReady, state);
    }
  }

  private boolean isPlaying() {
    return state == STATE_READY && playWhenReady && source != null;
  }

  /** The position from the start of the first media item, looped or capped by the repeat mode. */
  private long absolutePosition() {
    long position = basePositionMs
        + (isPlaying() ? SystemClock.elapsedRealtime() - baseRealtimeMs : 0);
    if (source == null) return position;
    long total = source.getWindowCount() * MEDIA_DURATION_MS;
    if (repeatMode == REPEAT_MODE_ONE) {
      long windowStart = Math.min(basePositionMs / MEDIA_DURATION_MS, source.getWindowCount() - 1)
          * MEDIA_DURATION_MS;
      return position < windowStart + MEDIA_DURATION_MS
          ? position : windowStart + (position - windowStart) % MEDIA_DURATION_MS;
    }
    if (repeatMode == REPEAT_MODE_ALL) return total == 0 ? 0 : position % total;
    return Math.min(position, total);
  }

  private void freezePosition() {
    basePositionMs = absolutePosition();
    baseRealtimeMs = SystemClock.elapsedRealtime();
  }

  private void scheduleEnd() {
    handler.removeCallbacks(end);
    if (isPlaying() && repeatMode == REPEAT_MODE_OFF) {
      long total = source.getWindowCount() * MEDIA_DURATION_MS;
      handler.postDelayed(end, Math.max(0, total - absolutePosition()));
    }
  }
}
