/*
 * Names the eight layouts a format option row can take, and picks one from an element type name
 * and the fields that option has.
 */
package com.jaltafen.editor.common.enums

enum class FormatOptionType {
    titleImageDescription,
    titlePriceDescription,
    titleDescription,
    titleImagePrice,
    titleImage,
    titlePriceColor,
    titlePrice,
    titleOnly;

    companion object {
        fun from(
            typeName: String,
            hasImage: Boolean,
            hasDescription: Boolean,
            hasPrice: Boolean,
            hasColor: Boolean
        ): FormatOptionType {
            // A map entry for the element type wins; otherwise the first true case decides, so
            // description plus price without image gives titlePriceDescription, and hasColor beats
            // hasPrice. valueOf throws IllegalArgumentException for an unknown typeName.
            return OPElementType.opFormatMap[OPElementType.valueOf(value = typeName)] ?: when {
                hasDescription && hasImage -> titleImageDescription
                hasDescription && hasPrice -> titlePriceDescription
                hasDescription -> titleDescription
                hasImage && hasPrice -> titleImagePrice
                hasImage -> titleImage
                hasColor -> titlePriceColor
                hasPrice -> titlePrice
                else -> titleOnly
            }
        }
    }
}
