/*
 * Holds an image frame's width, height, left and top, read as integers from a React Native map;
 * each field is null when the map is null or its read throws.
 */
package com.jaltafen.designeditor.dto

import com.facebook.react.bridge.ReadableMap

class ImageViewParams(map: ReadableMap?) {
    val width: Int? = try {
        map?.getInt("width")
    } catch (e: Exception) {
        null
    }
    val height: Int? = try {
        map?.getInt("height")
    } catch (e: Exception) {
        null
    }
    val left: Int? = try {
        map?.getInt("left")
    } catch (e: Exception) {
        null
    }
    val top: Int? = try {
        map?.getInt("top")
    } catch (e: Exception) {
        null
    }

    override fun toString(): String {
        return "ImageViewParams(width=$width, height=$height, left=$left, top=$top)"
    }
}
