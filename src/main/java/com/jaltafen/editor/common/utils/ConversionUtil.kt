package com.jaltafen.editor.common.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.common.enums.TextAlignment
import kotlin.jvm.JvmStatic

/**
 * Conversion helper for pixels, points, millimeters and gravity.
 */
object ConversionUtil {
    /**
     * Converts value in dp to pixels.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Scales by the physical horizontal dpi against the 160 dpi baseline, not by the density
        // bucket; at an xdpi of 320, 10 dp gives 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Converts value in pixels to millimeters.
     */
    @JvmStatic
    fun pxToMm(px: Double): Double = px / Constants.MM_TO_PX_RATIO

    /**
     * Converts value in pixels to points.
     */
    @JvmStatic
    fun pxToPt(px: Double): Double = px / Constants.PT_TO_PX_RATIO

    /**
     * Converts value in millimeters to pixels.
     */
    @JvmStatic
    fun mmToPx(mm: Double): Double = mm * Constants.MM_TO_PX_RATIO

    /**
     * Converts value in points to pixels.
     */
    @JvmStatic
    fun ptToPx(pt: Double): Double = pt * Constants.PT_TO_PX_RATIO

    /**
     * Converts value in millimeters to points.
     */
    @JvmStatic
    fun mmToPt(mm: Double): Double = mm / Constants.PT_MM_RATIO

    /**
     * Converts relatives based on layout width and its bounds.
     */
    @JvmStatic
    fun toRelativeX(absoluteValue: Double, oldWidth: Double, newWidth: Double): Double =
        absoluteValue / oldWidth * newWidth

    /**
     * Converts relatives based on layout height and its bounds.
     */
    @JvmStatic
    fun toRelativeY(absoluteValue: Double, oldHeight: Double, newHeight: Double): Double =
        absoluteValue / oldHeight * newHeight

    /**
     * Returns the TextAlignment based on the gravity.
     */
    @JvmStatic
    fun getAlignmentFromGravity(gravity: Int): TextAlignment {
        // Matches exact gravity values only; combinations such as START|CENTER_VERTICAL, and LEFT
        // or RIGHT without the layout-relative bit, fall through to CENTER.
        return when (gravity) {
            Gravity.START.or(Gravity.TOP) -> return TextAlignment.LEFT
            Gravity.START -> return TextAlignment.LEFT
            Gravity.CENTER -> return TextAlignment.CENTER
            Gravity.END.or(Gravity.TOP) -> return TextAlignment.RIGHT
            Gravity.END -> return TextAlignment.RIGHT
            else -> TextAlignment.CENTER
        }
    }

    /**
     * Returns the gravity based on the TextAlignment.
     */
    @JvmStatic
    fun getGravityFromAlignment(alignment: String?): Int {
        // Null or unrecognised alignment strings map to CENTER; LEFT and RIGHT map to the
        // layout-relative START and END.
        return when {
            alignment == TextAlignment.CENTER.value -> Gravity.CENTER
            alignment == TextAlignment.LEFT.value -> Gravity.START
            alignment == TextAlignment.RIGHT.value -> Gravity.END
            else -> Gravity.CENTER
        }
    }
}
