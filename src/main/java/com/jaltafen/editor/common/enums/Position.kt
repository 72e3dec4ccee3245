package com.jaltafen.editor.common.enums

/**
 * Where the selected element goes: LEFT, CENTER, RIGHT align it horizontally, TOP, MIDDLE, BOTTOM vertically;
 * FRONT, BACK, FORWARD, BACKWARD move it in the stacking order.
 */
enum class Position {
    LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM, FRONT, BACK, FORWARD, BACKWARD
}
