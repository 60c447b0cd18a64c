package com.obriria.getfit.presentation.ui.customviews;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Wraps a left compound drawable so that it sits at the top of a multi-line TextView instead of
 * its vertical middle.
 */
public class GravityCompoundDrawable extends Drawable {
    private final Drawable drawable;

    public GravityCompoundDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // The TextView centres the compound drawable on its height: move it up to the top.
        int shift = canvas.getHeight() / 2 - drawable.getIntrinsicHeight() / 2;
        canvas.save();
        canvas.translate(0, -shift);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
