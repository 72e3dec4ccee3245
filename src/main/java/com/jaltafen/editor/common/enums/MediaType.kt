/*
 * Names the media kinds, each with a string; ADDON_VECTOR's is uppercase.
 */
package com.jaltafen.editor.common.enums

enum class MediaType(var value: String) {
    IMAGE("image"),
    TEXT("text"),
    ADDON("addon"),
    ADDON_VECTOR("ADDON_VECTOR")
}
