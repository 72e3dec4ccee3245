/*
 * Parses a photo's rotation angle, spread-design flag and optional image frame from a React Native
 * map; angle and isSpreadDesign are read with no fallback, while the frame becomes null when it is
 * absent, incomplete or unreadable.
 */
package com.jaltafen.designeditor.dto

import com.facebook.react.bridge.ReadableMap

class Transformation(data: ReadableMap) {
    val angle: Float = data.getDouble("angle").toFloat()
    val imageViewParameters: ImageViewParams? = getImageViewParameters(data)
    val isSpreadDesign: Boolean = data.getBoolean("isSpreadDesign")

    override fun toString(): String {
        return "Transformation(angle=$angle, imageViewParameters=$imageViewParameters)"
    }

    private fun getImageViewParameters(data: ReadableMap): ImageViewParams? {
        if (!data.hasKey("imageFrame")) return null
        try {
            val map = data.getMap("imageFrame") ?: return null
            // All four keys must be present, so a frame that carries only width, height and left
            // yields null.
            val hasParameters =
                map.hasKey("width") && map.hasKey("height") && map.hasKey("left") && map.hasKey("top")
            return if (hasParameters) ImageViewParams(map) else null
        } catch (e: Exception) {
            return null
        }
    }
}
