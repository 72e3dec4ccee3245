/*
 * Renders one icon-font glyph into a tightly cropped bitmap. It loads the icon font from assets
 * and builds a paint sized by screen density, then measures the glyph's bounds and draws it
 * shifted so those bounds start at the bitmap's top-left corner.
 */
package com.jaltafen.designeditor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.jaltafen.designeditor.Config

object MaterialIconsUtils {
    fun getImage(context: Context, glyphData: Config.GlyphData): Bitmap {
        val scale = context.resources.displayMetrics.density
        val typeFace: Typeface = Typeface.createFromAsset(context.assets, "fonts/MaterialIcons.ttf")

        // Paint text glyph
        val iconGlyphPaint = Paint(0)
        iconGlyphPaint.typeface = typeFace
        iconGlyphPaint.color = glyphData.glyphColor
        // glyphSize is taken as dp, so 24 at density 2.0 gives 48 px text.
        iconGlyphPaint.textSize = glyphData.glyphSize * scale
        iconGlyphPaint.isAntiAlias = true

        // Calculate paint area
        val textBounds = Rect()
        iconGlyphPaint.getTextBounds(glyphData.iconGlyph, 0, glyphData.iconGlyph.length, textBounds)

        // Create bitmap of calculated size
        val bitmap = Bitmap.createBitmap(textBounds.width(), textBounds.height(), Bitmap.Config.ARGB_8888)
        // Draw text to bitmap
        val canvas = Canvas(bitmap)
        // Text bounds are measured from the baseline origin, so top is negative; drawing at
        // (-left, -top) moves the glyph's top-left to (0, 0).
        canvas.drawText(glyphData.iconGlyph, -textBounds.left.toFloat(), -textBounds.top.toFloat(), iconGlyphPaint)
        return bitmap
    }
}
