/*
 * These spans force one given Typeface onto text, both when it is drawn and when it is measured.
 * The three subclasses add no behaviour and differ only in their class.
 */
package com.obriria.getfit.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws and measures the spanned text with the given Avenir typeface.
 */
class AvenirTextSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    AvenirTextSpan(String family, Typeface typeface) {
        // The family string only goes to TypefaceSpan; both overrides below set mTypeface and skip
        // the superclass, so the family never picks the font.
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting the same typeface while measuring keeps the measured widths equal to the drawn
        // glyphs.
        paint.setTypeface(mTypeface);
    }
}

class AvenirRegularTextSpan extends AvenirTextSpan {
    AvenirRegularTextSpan(String family, Typeface typeface) {
        super(family, typeface);
    }
}

class AvenirDemiTextSpan extends AvenirTextSpan {
    AvenirDemiTextSpan(String family, Typeface typeface) {
        super(family, typeface);
    }
}

class AvenirBoldTextSpan extends AvenirTextSpan {
    AvenirBoldTextSpan(String family, Typeface typeface) {
        super(family, typeface);
    }
}
