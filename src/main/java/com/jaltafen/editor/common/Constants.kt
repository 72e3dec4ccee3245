/*
 * Shared numeric, layout, font and network settings, read through the companion object as
 * Constants.NAME without creating an instance.
 */
package com.jaltafen.editor.common

class Constants {
    companion object {
        const val PT_MM_RATIO = 0.352778
        const val MM_TO_PX_RATIO = 3.7795275591
        const val PT_TO_PX_RATIO = 1.328147232736
        const val DEFAULT_FALLBACK_PAGE_SIZE = 100.0

        const val LAYOUT_LIST_ITEM_WIDTH = 160
        const val LAYOUT_LIST_ITEM_HEIGHT = 80

        const val HEIGHT_WIDTH_EXTRA = 8
        const val BLEED_LINE_THICKNESS_IN_PX = 1

        const val SCREEN_SIZE_ASPECT_ADJUSTMENT = 0.0
        /**
         * Z_INDEX_EDITOR_AREA (3000) is above Z_INDEX_HIDE_AREA (2000), which is above
         * Z_INDEX_BLEED (500). Higher values sort later when used as z order.
         */
        const val Z_INDEX_BLEED = 500F
        const val Z_INDEX_EDITOR_AREA = 3000F
        const val Z_INDEX_HIDE_AREA = 2000F

        const val DEFAULT_FALLBACK_COLOR = "#000000"
        const val DEFAULT_FONT_FAMILY = "OpenSans-Regular"
        /**
         * 27 ascending sizes. DEFAULT_FONT_SIZE (24.0, a Double) matches the entry 24.
         */
        val FONT_SIZES =
            arrayOf(6, 8, 10, 12, 14, 16, 18, 21, 24, 28, 32, 36, 42, 48, 56, 64, 72, 80, 88, 96, 104, 120, 144, 168, 192, 216, 240)
        const val DEFAULT_FONT_SIZE = 24.0

        /**
         * An inline PNG given as a base64 data URI, so it needs no network fetch.
         */
        const val DEFAULT_IMAGE_STRING =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyAQMAAAAk8RryAAAAA1BMVEVakf+DCcJqAAAAAXRSTlMz/za5cAAAAA1JREFUGNNjGAWDCgAAAZAAAXtlmk8AAAAASUVORK5CYII="

        const val BASE_URL = "https://www.shop.example/api/"

        const val PREFLIGHT_URL = "https://validator.example/"
        const val MAX_ROTATION = 360.0
    }
}
