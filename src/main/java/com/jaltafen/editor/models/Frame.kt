/*
 * Places a frame row's area at an x/y position, with a width, a height and a type.
 */
package com.jaltafen.editor.models

data class Frame(
    val area: FrameRow,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val type: String
)
