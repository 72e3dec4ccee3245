package com.jaltafen.editor.common.utils

import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.editor.Rect
import com.jaltafen.editor.models.Frame
import com.jaltafen.editor.models.Media

object TextUtil {

    /**
     * Fits text inside frame
     *
     * @param element Text element
     * @param frame Frame where text should fit in
     */
    @JvmStatic
    fun fitTextInFrame(element: Media, frame: Frame) {
        // Frame height is in millimetres and font size in points, so convert before comparing.
        val frameHeightPt = ConversionUtil.mmToPt(frame.height)

        // Limit text size to the frame height
        if (element.extra?.fontSize!! > frameHeightPt) {
            element.extra?.fontSize = frameHeightPt
        }

        // Check if text size is larger than frame size and proportionally decrease the text size
        // if needed
        val width = element.width!!
        val height = element.height!!
        if (width > frame.width || height > frame.height) {
            // Scales by the side that overflows more. Example: width 200 against frame width 100
            // at size 24 gives round(100 * 24 / 200) = 12.
            if ((width - frame.width) > (height - frame.height)) {
                element.extra?.fontSize = Math.round(frame.width * element.extra?.fontSize!! / width)
                    .toDouble()
            } else {
                element.extra?.fontSize = Math.round(frame.height * element.extra?.fontSize!! / height)
                    .toDouble()
            }
        }
    }

    @JvmStatic
    fun getDefaultTextSize(area: Rect): Int {
        val size = minOf(area.width, area.height)

        // Takes the first size above a third of the shorter side, then the largest size, then 24
        // if the list is empty.
        return Constants.FONT_SIZES.find { it > size / 3 } ?: Constants.FONT_SIZES.maxOrNull()
        ?: 24
    }
}
