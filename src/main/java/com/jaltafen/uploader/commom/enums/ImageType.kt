/*
 * Marks an image as LOCAL or REMOTE, with its name as value.
 */
package com.jaltafen.uploader.commom.enums

enum class ImageType(val value: String) {
    LOCAL("LOCAL"),
    REMOTE("REMOTE")
}
