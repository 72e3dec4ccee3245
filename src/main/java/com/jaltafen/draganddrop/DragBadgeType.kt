/*
 * Lists the badge choices that the dragBadge prop can select, including none.
 */
package com.jaltafen.draganddrop

enum class DragBadgeType {
    NONE,
    ADD,
    SWAP,
    REMOVE,
}
