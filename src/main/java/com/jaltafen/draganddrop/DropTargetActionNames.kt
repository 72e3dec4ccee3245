package com.jaltafen.draganddrop

/**
 * Enum class that represents the names of actions that can be performed on a drop target.
 *
 * @property ON_DRAGGED_OVER_TARGET Action name for when an item or shadow is being dragged over the drop target.
 * @property ON_DROPPED_ON_TARGET Action name for when an item is dropped over the drop target.
 */
enum class DropTargetActionNames(
  val actionName: String,
) {
  /**
   * These strings are also the event names exported by DropTargetModule, so renaming one changes
   * the JS prop that receives it.
   */
  ON_DRAGGED_OVER_TARGET("onDraggedOverTarget"),
  ON_DROPPED_ON_TARGET("onDroppedOnTarget"),
}
