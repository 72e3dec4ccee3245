package com.jaltafen.editor.editor

/**
 * An area of a page in the design's units (mm): its left/top corner and its size.
 */
data class Rect(
    val left: Double,
    val top: Double,
    val height: Double,
    val width: Double
)
