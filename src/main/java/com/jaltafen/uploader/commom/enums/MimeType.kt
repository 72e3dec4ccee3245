/*
 * Media type filter whose toString gives its lowercase name: all, image or video.
 */
package com.jaltafen.uploader.commom.enums

enum class MimeType constructor(private val typeName: String) {
    ALL("all"),
    IMAGE("image"),
    VIDEO("video");

    override fun toString(): String {
        return typeName
    }
}
