/*
 * Reads an image's uri, thumbnailUri, previewUri and isSample entries from a React Native map,
 * turning a null map, a missing key or a failed read into null, or into false for isSample.
 */
package com.jaltafen.designeditor.dto

import com.facebook.react.bridge.ReadableMap

class ImageSource(data: ReadableMap?) {
    val uri: String? = try {
        data?.getString("uri")
    } catch (e: Exception) {
        null
    }

    val thumbnailUri: String? = try {
        data?.getString("thumbnailUri")
    } catch (e: Exception) {
        null
    }

    val previewUri: String? = try {
        data?.getString("previewUri")
    } catch (e: Exception) {
        null
    }

    val isSample: Boolean = try {
        data?.getBoolean("isSample") ?: false
    } catch (e: Exception) {
        false
    }

    override fun toString(): String {
        return "ImageSource(uri=$uri, thumbnailUri=$thumbnailUri, previewUri=$previewUri, isSample=$isSample)"
    }
}
