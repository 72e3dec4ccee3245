/*
 * Wraps one photo entry as image, thumbnail and preview sources, plus a count that is 0 when
 * absent and a mutable checked flag; thumbnail and preview fall back to image when their own read
 * throws.
 */
package com.jaltafen.designeditor.dto

import com.facebook.react.bridge.ReadableMap

class Photo(data: ReadableMap?) {
    val image: ImageSource? = try {
        ImageSource(data?.getMap("image"))
    } catch (e: Exception) {
        null
    }

    val thumbnail: ImageSource? = try {
        ImageSource(data?.getMap("thumbnail"))
    } catch (e: Exception) {
        image
    }

    val preview: ImageSource? = try {
        ImageSource(data?.getMap("preview"))
    } catch (e: Exception) {
        image
    }

    val count: Int = if (data?.hasKey("count") == true) data.getInt("count") else 0


    /**
     * The first non-null candidate wins, so with only image.uri set, uri equals image.uri.
     */
    val uri: String? = this.image?.previewUri ?: this.preview?.uri ?: this.image?.thumbnailUri
    ?: this.thumbnail?.uri ?: this.image?.uri

    var checked: Boolean = false


}
