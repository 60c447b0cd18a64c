// Stand-in for io.feeeei.circleseekbar.CircleSeekBar (the circular seek-bar library): a small
// view drawing a ring whose arc shows curProcess out of maxProcess.
package io.feeeei.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws progress only: unlike the library's seek bar, it handles no touches, has no change
 * listener, and its maximum stays 100.
 */
public class CircleSeekBar extends View {
  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private final int maxProcess = 100;
  private int curProcess;

  public CircleSeekBar(Context context) {
    this(context, null);
  }

  public CircleSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    float width = 4 * getResources().getDisplayMetrics().density;
    for (Paint paint : new Paint[] {ringPaint, arcPaint}) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(width);
    }
    ringPaint.setColor(0x33FFFFFF);
    arcPaint.setColor(0xFFFFFFFF);
  }

  public int getCurProcess() {
    return curProcess;
  }

  public void setCurProcess(int curProcess) {
    this.curProcess = Math.max(0, Math.min(curProcess, maxProcess));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float inset = ringPaint.getStrokeWidth() / 2;
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawOval(bounds, ringPaint);
    canvas.drawArc(bounds, -90, 360f * curProcess / maxProcess, false, arcPaint);
  }
}
