/*
 * Names the two content kinds, each carrying its lowercase string.
 */
package com.jaltafen.editor.common.enums

enum class ContentType(var value: String) {
    CONTENT_TYPE_SAMPLE("sample"),
    CONTENT_TYPE_AREA("area")
}
