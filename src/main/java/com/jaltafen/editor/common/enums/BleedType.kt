/*
 * Names the two bleed kinds, each carrying its lowercase string.
 */
package com.jaltafen.editor.common.enums

enum class BleedType(var value: String) {
    BLEED_TYPE_BORDER("border"),
    BLEED_TYPE_AREA("area")
}
