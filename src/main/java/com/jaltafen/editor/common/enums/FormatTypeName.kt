/*
 * Pairs format option kinds with label strings; COLOUR and COLOR keep both spellings.
 */
package com.jaltafen.editor.common.enums

enum class FormatTypeName(var value: String) {
    TYPE("Type"),
    SIZE("Size"),
    PHOTO_AREA("Photo area"),
    COLOUR("Colour"),
    COLOR("Color"),
    PHONE_BRAND("Phone Brand"),
    PHONE_MODEL("Phone model"),
    PHONE_CASE_STYLE("Choose your case style")
}
