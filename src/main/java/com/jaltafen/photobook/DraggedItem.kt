/*
 * Models what a drag holds: a whole page, a single image inside a page, or nothing. The page and
 * image cases keep the source view, its DragView and the start drag offsets.
 */
package com.jaltafen.photobook

import android.view.View

internal sealed class DraggedItem {

    data class PageDraggedItem(
        val draggedPageIndex: Int,
        val sourceView: View,
        val view: DragView,
        val startDragXOffset: Float,
        val startDragYOffset: Float
    ) :
        DraggedItem()

    data class ImageDraggedItem(
        val draggedPageIndex: Int,
        val draggedImageIndex: Int,
        val sourceView: View,
        val view: DragView,
        val startDragXOffset: Float,
        val startDragYOffset: Float
    ) :
        DraggedItem()

    object None : DraggedItem()
}
