/*
 * Pairs each option with a string, the same four strings MediaType carries.
 */
package com.jaltafen.editor.common.enums

enum class FormatOption(var value: String) {
    TYPE("image"),
    TEXT("text"),
    ADDON("addon"),
    ADDON_VECTOR("ADDON_VECTOR")
}
