// Stand-in for ExoPlayer 2.9's PlayerView: a frame holding the video surface (a TextureView) and
// the overlay frame, bound to a player. No video is drawn, so the surface's current frame is blank.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
  private final TextureView surfaceView;
  private final FrameLayout overlayFrameLayout;
  private SimpleExoPlayer player;

  public PlayerView(Context context) {
    this(context, null);
  }

  public PlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    surfaceView = new TextureView(context) {
      @Override
      public Bitmap getBitmap() {
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
      }
    };
    overlayFrameLayout = new FrameLayout(context);
    addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setPlayer(SimpleExoPlayer player) {
    this.player = player;
  }

  public SimpleExoPlayer getPlayer() {
    return player;
  }

  public View getVideoSurfaceView() {
    return surfaceView;
  }

  public FrameLayout getOverlayFrameLayout() {
    return overlayFrameLayout;
  }
}
