/*
 * Lists the three drag badges, each with a font glyph, its sizes and its colors, which
 * MaterialIconsUtils draws onto a colored circle.
 */
package com.jaltafen.photobook

import android.graphics.Color

import androidx.annotation.ColorInt

internal enum class BadgeDrawData(
    val iconGlyph: String,
    val glyphSize: Int,
    val iconSize: Int,
    @ColorInt val glyphColor: Int,
    @ColorInt val backgroundColor: Int
) {
    ADD("\uE145", GLYPH_SIZE, BADGE_SIZE, Color.WHITE, Color.argb(255, 120, 226, 32)),
    REPLACE("\uE028", GLYPH_SIZE, BADGE_SIZE, Color.WHITE, Color.argb(255, 86, 161, 123)),
    REMOVE("\uE15B", GLYPH_SIZE, BADGE_SIZE, Color.WHITE, Color.argb(255, 248, 56, 71))
}
