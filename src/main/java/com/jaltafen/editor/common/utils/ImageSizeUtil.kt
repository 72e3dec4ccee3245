/*
 * Computes a cover-style fit: the image is scaled to fill the container while keeping its aspect
 * ratio, so it overflows on one side. calculateLockedImageRectMM then centers that size in the
 * container. Note that the rect function takes the container height before the width.
 */
package com.jaltafen.editor.common.utils

import android.graphics.RectF
import android.util.SizeF
import kotlin.jvm.JvmStatic

object ImageSizeUtil {

    @JvmStatic
    fun calculateFilledImageSize(
        imageWidth: Float,
        imageHeight: Float,
        containerWidth: Float,
        containerHeight: Float
    ): SizeF {
        val imageRatio = imageWidth / imageHeight
        val containerRatio = containerWidth / containerHeight
        // Example: for a 200x100 image (ratio 2) in a 100x100 container (ratio 1), 1 < 2, so the
        // width becomes 100 * 2 = 200 and the height stays 100.
        return if (containerRatio < imageRatio) {
            val cropWidth = containerHeight * imageRatio
            SizeF(cropWidth, containerHeight)
        } else {
            val cropHeight = (1 / imageRatio) * containerWidth
            SizeF(containerWidth, cropHeight)
        }
    }

    @JvmStatic
    fun calculateLockedImageRectMM(
        imageWidth: Float,
        imageHeight: Float,
        containerHeight: Float,
        containerWidth: Float
    ): RectF {
        val size =
            calculateFilledImageSize(imageWidth, imageHeight, containerWidth, containerHeight)
        val lockedImageHeight = size.height
        val lockedImageWidth = size.width
        // Offsets go negative on the overflowing side. In the example, (100 - 200) / 2 = -50 gives
        // the rect (-50, 0, 150, 100).
        val lockedImageOffsetX = (containerWidth - lockedImageWidth) / 2
        val lockedImageOffsetY = (containerHeight - lockedImageHeight) / 2
        return RectF(
            lockedImageOffsetX,
            lockedImageOffsetY,
            lockedImageWidth + lockedImageOffsetX,
            lockedImageHeight + lockedImageOffsetY
        )
    }
}
