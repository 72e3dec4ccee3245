/*
 * Draws a Material Icons glyph as a round badge bitmap. getImage renders the glyph from the
 * bundled font asset into a bitmap cropped to the glyph's measured bounds. getImageInCircle fills
 * a circle with the background color, centers that glyph bitmap on it, and then recycles the glyph
 * bitmap.
 */
package com.jaltafen.draganddrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import kotlin.math.roundToInt

object MaterialIconsUtils {
  private fun getImage(
    context: Context,
    badgeDrawData: BadgeDrawData,
  ): Bitmap {
    val scale = context.resources.displayMetrics.density
    val font = Typeface.createFromAsset(context.assets, "fonts/MaterialIcons.ttf")
    val txtPaint =
      Paint(0).apply {
        typeface = font
        color = badgeDrawData.glyphColor
        // The glyph size is multiplied by display density, so a size of 24 at density 2 draws 48px
        // text.
        textSize = badgeDrawData.glyphSize * scale
        isAntiAlias = true
      }
    val bounds = Rect()

    txtPaint.getTextBounds(badgeDrawData.iconGlyph, 0, badgeDrawData.iconGlyph.length, bounds)
    val image = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
    Canvas(image).apply {
      // Offsetting by the negative left and top moves the glyph's bounding box to the origin,
      // because top is negative above the baseline.
      drawText(badgeDrawData.iconGlyph, (-bounds.left).toFloat(), (-bounds.top).toFloat(), txtPaint)
    }

    return image
  }

  fun getImageInCircle(
    context: Context,
    badgeDrawData: BadgeDrawData,
  ): Bitmap {
    // Density is rounded before scaling, so density 2.625 becomes 3 and an iconSize of 20 gives a
    // 60px square.
    val circleSize = (context.resources.displayMetrics.density).roundToInt() * badgeDrawData.iconSize
    val glyphImage = getImage(context, badgeDrawData)
    val result = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888)
    val paint =
      Paint(0).apply {
        color = badgeDrawData.backgroundColor
      }

    Canvas(result).apply {
      drawCircle(circleSize / 2f, circleSize / 2f, circleSize / 2f, paint)
      drawBitmap(
        glyphImage,
        (circleSize - glyphImage.width) / 2f,
        (circleSize - glyphImage.height) / 2f,
        paint,
      )
    }
    glyphImage.recycle()
    return result
  }
}
