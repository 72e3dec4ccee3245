/*
 * Names the two upload types that the picker reads from its launch intent.
 */
package com.jaltafen.uploader.commom.enums

enum class ImageUploadType {
    AWS,
    HOST_APP,
}
