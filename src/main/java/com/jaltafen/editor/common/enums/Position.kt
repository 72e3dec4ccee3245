/*
 * Names the alignment and stacking moves the editor applies to an element, each paired with a
 * string tag.
 */
package com.jaltafen.editor.common.enums

/**
 * Where the selected element goes: LEFT, CENTER, RIGHT align it horizontally, TOP, MIDDLE, BOTTOM vertically;
 * FRONT, BACK, FORWARD, BACKWARD move it in the stacking order. value is the tag of the position sheet's
 * matching entry.
 */
enum class Position(val value: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),
    TOP("top"),
    MIDDLE("middle"),
    BOTTOM("bottom"),
    FRONT("front"),
    BACK("back"),
    FORWARD("forward"),
    BACKWARD("backward")
}
