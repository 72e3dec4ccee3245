/*
 * Defines three badge styles. Each pairs a glyph string with the shared GLYPH_SIZE and BADGE_SIZE,
 * a white glyph colour and its own fully opaque background colour.
 */
package com.jaltafen.draganddrop

import android.graphics.Color
import androidx.annotation.ColorInt

enum class BadgeDrawData(
    val iconGlyph: String,
    val glyphSize: Int,
    val iconSize: Int,
    @ColorInt val glyphColor: Int,
    @ColorInt val backgroundColor: Int,
) {
    ADD(
        "\uE145",
        GLYPH_SIZE,
        BADGE_SIZE,
        Color.WHITE,
        Color.argb(
            255,
            0x78,
            0xE2,
            0x20
        )
    ),
    REPLACE(
        "\uE028",
        GLYPH_SIZE,
        BADGE_SIZE,
        Color.WHITE,
        Color.argb(
            255,
            0x56,
            0xA1,
            0x7B
        )
    ),
    REMOVE(
        "\uE15B",
        GLYPH_SIZE,
        BADGE_SIZE,
        Color.WHITE,
        Color.argb(
            255,
            0xF8,
            0x38,
            0x47
        )
    )
}
