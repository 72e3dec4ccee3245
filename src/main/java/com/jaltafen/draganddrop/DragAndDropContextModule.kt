/*
 * Exposes DragAndDropContextView to React Native as the view manager named DragAndDropContext and
 * creates one plain instance per view. Its dragBadge prop arrives as a string, is mapped onto
 * DragBadgeType and is forwarded to the view.
 */
package com.jaltafen.draganddrop

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class DragAndDropContextModule : ViewGroupManager<DragAndDropContextView>() {
    override fun getName(): String = "DragAndDropContext"

    @ReactProp(name = "dragBadge")
    fun setDragBadge(view: DragAndDropContextView, dragBadge: String) {
        // Any string other than none, add, swap or remove throws IllegalArgumentException, so an
        // unknown badge value fails loudly instead of being ignored.
        view.setCurrentBadgeType(
            when (dragBadge) {
                "none" -> DragBadgeType.NONE
                "add" -> DragBadgeType.ADD
                "swap" -> DragBadgeType.SWAP
                "remove" -> DragBadgeType.REMOVE
                else -> throw IllegalArgumentException("Non recognized badge type")
            }
        )
    }

    override fun createViewInstance(reactContext: ThemedReactContext): DragAndDropContextView {
        return DragAndDropContextView(reactContext)
    }
}
