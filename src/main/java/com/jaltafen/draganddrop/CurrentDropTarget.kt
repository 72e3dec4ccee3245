/*
 * Tracks which drop target, if any, the current drag hovers over.
 */
package com.jaltafen.draganddrop

sealed class CurrentDropTarget {
    data class Some(
        val dragShadowData: DragShadowData,
        val dropTarget: DropTargetView
    ) : CurrentDropTarget()

    object None : CurrentDropTarget()
}
