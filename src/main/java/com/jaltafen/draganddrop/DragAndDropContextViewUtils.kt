/*
 * Walks up the view's parent chain and returns the nearest enclosing DragAndDropContextView, or
 * null when no ancestor is one.
 */
@file:JvmName("DragAndDropContextViewKt")

package com.jaltafen.draganddrop

import android.view.View
import android.view.ViewParent

fun View.findDragAndDropContext(): DragAndDropContextView? {
    var current: ViewParent? = this.parent
    while (current != null) {
        if (current is DragAndDropContextView) {
            return current
        }
        current = current.parent
    }
    return null
}

private const val TAG = "DragAndDrop"
