package com.jaltafen.draganddrop

/**
 * To identify if a view is a valid view to be dragged
 */
interface DraggableView {
    /**
     * Passed to startDragAndDrop along with the shadow when a drag begins.
     */
    val arguments: Map<String, Any>
}

private const val TAG = "DraggableView"
