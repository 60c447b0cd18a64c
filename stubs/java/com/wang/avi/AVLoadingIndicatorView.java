// Stand-in for com.wang.avi.AVLoadingIndicatorView (the loading-indicator library): a small view
// that shows three pulsing dots while shown and disappears when hidden.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
  private static final long PERIOD_MS = 900;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean animating;

  public AVLoadingIndicatorView(Context context) {
    this(context, null);
  }

  public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Always white: the library takes the color, and the indicator style, from layout attributes,
    // and this stub ignores both.
    paint.setColor(0xFFFFFFFF);
  }

  public void show() {
    setVisibility(VISIBLE);
    animating = true;
    invalidate();
  }

  public void hide() {
    animating = false;
    setVisibility(GONE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float step = getWidth() / 3f;
    float radius = Math.min(step, getHeight()) / 2f;
    long now = SystemClock.uptimeMillis();
    for (int i = 0; i < 3; i++) {
      float phase = ((now + i * PERIOD_MS / 3) % PERIOD_MS) / (float) PERIOD_MS;
      float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * phase));
      canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius * scale, paint);
    }
    if (animating) postInvalidateDelayed(16);
  }
}
