package com.jaltafen.editor.editor

/**
 * An area of a page in the design's units (mm): its left/top corner (also read as x/y) and its size.
 */
data class Rect(
    val left: Double,
    val top: Double,
    val height: Double,
    val width: Double
) {
    /** The left edge, as x. */
    val x: Double get() = left

    /** The top edge, as y. */
    val y: Double get() = top
}
