/*
 * Shared design editor constants: placeholder color, glyph size, log tag, pixel sizes built with
 * the px extension, and glyph icon data.
 */
@file:JvmName("ConfigKt")

package com.jaltafen.designeditor

import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorInt

object Config {

    val PLACEHOLDER_DEFAULT_COLOR = Color.argb(0xFF, 0xDB, 0xDB, 0xDB)

    const val TEXT_FRAME_BORDER_PERIOD = 4

    const val GLYPH_SIZE = 16

    const val TAG = "DesignEditorTAG"

    val DEFAULT_IMAGE_THUMBNAIL_SIZE = 70.px

    val IMAGE_INDICATOR_SIZE = GLYPH_SIZE.px

    enum class GlyphData(val iconGlyph: String, val glyphSize: Int, @ColorInt val glyphColor: Int) {

        PUT_IMAGE_PLACEHOLDER("\ue147", GLYPH_SIZE, Color.argb(128, 0, 0, 0))
    }
}

/**
 * Scales dp by the system display density and truncates, so 70 at density 2.75 gives 192 pixels.
 */
val Int.px: Int
    get() = this.times(Resources.getSystem().displayMetrics.density).toInt()
