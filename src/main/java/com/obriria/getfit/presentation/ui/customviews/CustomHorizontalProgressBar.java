/*
 * Draws a horizontal bar made of a background rectangle, a progress rectangle and a thin line
 * along the bottom edge. init reads colors, progress and max from XML attributes and builds the
 * paints and rectangles. onMeasure records the width given by the parent. setProgress resizes the
 * progress rectangle from that width and mMax and asks for a redraw, which onDraw paints from
 * these shared fields. setMax affects only later setProgress calls, because the width is computed
 * when setProgress runs.
 */
package com.obriria.getfit.presentation.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obriria.getfit.R;

public class CustomHorizontalProgressBar extends View {

    private Paint mBackgroundPaint;
    private Paint mLinePaint;
    private Paint mProgressPaint;
    private RectF mRectFBackground;
    private RectF mRectFProgress;
    private int mContainerWidth;
    private int mBackgroundColor;
    private int mProgressBarFirstColor;
    private int mProgressBarSecondColor;
    private float mProgress;
    private int mMax;
    private Type mType = Type.FIRST;


    public CustomHorizontalProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor calls this. The paints and rects made here are used by
     * onDraw and setProgress.
     */
    private void init(Context context, AttributeSet attrs) {
        // Starts from the screen width so the progress rectangle has a width before any measure
        // pass; onMeasure replaces this value later.
        mContainerWidth = context.getResources().getDisplayMetrics().widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // Reads the view's own layout_height in pixels; without that attribute, the WRAP_CONTENT
        // constant is used as the height.
        int height = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.recycle();
        mRectFBackground = new RectF(0, 0, mContainerWidth, height);

        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.CustomHorizontalProgressBar,
                        0, 0);
        try {
            // Styleable entries are read by index, and each default is the field's current value,
            // which is still zero at this point.
            mProgressBarFirstColor = attributes.getInt(4, mProgressBarFirstColor);
            mProgressBarSecondColor = attributes.getInt(5, mProgressBarSecondColor);
            mBackgroundColor = attributes.getInt(0, mBackgroundColor);
            mProgress = attributes.getFloat(3, mProgress);
            mMax = attributes.getInt(1, mMax);

        } finally {
            attributes.recycle();
        }
        mRectFProgress = new RectF(0, 0, calculateProgressRectWidth(mProgress), height);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(mProgressBarFirstColor);
        mProgressPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(2.0F);
        mLinePaint.setColor(mProgressBarFirstColor);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width offered by the parent, so later progress widths and the bottom line use
        // the measured width.
        mContainerWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRectFBackground, mBackgroundPaint);
        canvas.drawRect(mRectFProgress, mProgressPaint);
        // The line runs along y equal to the measured height, across the stored width, with the
        // stroke width of 2 set in init.
        canvas.drawLine(0.0F, getMeasuredHeight(), mContainerWidth,
                getMeasuredHeight(), mLinePaint);
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        // Only the right edge moves; the left edge stays at 0, so the bar fills from the left.
        mRectFProgress.right = calculateProgressRectWidth(mProgress);
        invalidate();
    }

    private float calculateProgressRectWidth(float progress) {
        // Scales progress to pixels: progress 30, max 100 and width 1080 give 30 * 1080 / 100 =
        // 324.
        return progress * mContainerWidth / mMax;
    }


    public void setMax(int max) {
        // Changes only the divisor for later calls; the current progress rectangle keeps its width
        // until setProgress runs again.
        this.mMax = max;
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Changes only the progress fill; the bottom line keeps the first color set in init, and the
     * change shows on the next redraw.
     */
    public void setProgressBarFirstColor() {
        mProgressPaint.setColor(mProgressBarFirstColor);
    }

    public void setProgressBarSecondColor() {
        mProgressPaint.setColor(mProgressBarSecondColor);
    }


    enum Type {
        FIRST,
        SECOND
    }

}
