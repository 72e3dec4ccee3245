/*
 * Robolectric shadow for Paint that replaces only getTextBounds, so text measured in tests that
 * use it gets a non-empty box whose size depends on the text size and the character count.
 */
package com.jaltafen.viewutils;

import android.graphics.Paint;
import android.graphics.Rect;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's legacy graphics measure no text (the native bounds stay empty), and the badge and
 * placeholder glyphs are sized from Paint.getTextBounds. This gives each character an em square of
 * the text size standing on the baseline, as a font's glyph box would be.
 */
@Implements(Paint.class)
public class ShadowGlyphPaint extends ShadowPaint {
  @Implementation
  protected void getTextBounds(String text, int start, int end, Rect bounds) {
    // The text size is rounded and kept at least 1. For example, size 12 with start 0 and end 2
    // gives bounds (0, -12, 24, 0): a box 24 wide and 12 tall that sits above the baseline.
    int size = Math.max(1, Math.round(getTextSize()));
    bounds.set(0, -size, size * (end - start), 0);
  }
}
