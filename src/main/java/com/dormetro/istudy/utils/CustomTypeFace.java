/*
 * A text span that puts its own Typeface on the paint both when measuring and when drawing, so the
 * spanned text is laid out and drawn in that font; the family name is only handed to TypefaceSpan.
 */
package com.dormetro.istudy.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface.
 */
public class CustomTypeFace extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypeFace(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeFace(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeFace(paint);
    }

    private void applyTypeFace(Paint paint) {
        paint.setTypeface(typeface);
    }
}
