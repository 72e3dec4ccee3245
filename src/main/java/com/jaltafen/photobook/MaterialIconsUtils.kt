/*
 * Renders badge bitmaps from BadgeDrawData. A glyph from the bundled MaterialIcons font is drawn
 * into a bitmap cropped to its bounds. That bitmap is then centered on a circle filled with the
 * badge background color, and the intermediate glyph bitmap is recycled.
 */
package com.jaltafen.photobook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import kotlin.math.roundToInt

internal object MaterialIconsUtils {

    private fun getImage(context: Context, badgeDrawData: BadgeDrawData): Bitmap {
        val main = context.resources
        val density = main.displayMetrics.density
        val fontFile = Typeface.createFromAsset(context.assets, "fonts/MaterialIcons.ttf")
        val p = Paint(0)
        p.typeface = fontFile
        p.color = badgeDrawData.glyphColor
        p.textSize = (badgeDrawData.glyphSize * density).toFloat()
        p.isAntiAlias = true
        val bounds: Rect = Rect()
        p.getTextBounds(badgeDrawData.iconGlyph, 0, badgeDrawData.iconGlyph.length, bounds)
        val icon = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        // Offsetting by the negated bounds puts the glyph's ink at the bitmap origin; a bounds top
        // of -40 places the baseline at y 40.
        Canvas(icon).drawText(badgeDrawData.iconGlyph, -bounds.left.toFloat(), -bounds.top.toFloat(), p)
        return icon
    }

    fun getImageInCircle(context: Context, badgeDrawData: BadgeDrawData): Bitmap {

        val main = context.resources
        val density = main.displayMetrics.density
        // Density is rounded here but not for the glyph, so at density 2.625 an iconSize of 24
        // gives 72 pixels rather than 63.
        val iconSize = (badgeDrawData.iconSize * density.roundToInt())
        val icon = getImage(context, badgeDrawData)
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val paint = Paint(0)
        paint.color = badgeDrawData.backgroundColor
        val canvas = Canvas(bitmap)
        canvas.drawCircle(iconSize.div(2f), iconSize.div(2f), iconSize.div(2f), paint)
        canvas.drawBitmap(
            icon,
            (iconSize - icon.width).div(2f), (iconSize - icon.height).div(2f),
            paint
        )
        icon.recycle()
        return bitmap
    }
}
