package com.jaltafen.draganddrop

import android.graphics.PointF

/**
 * Sealed class that represents the item that is currently being dragged
 */
sealed class DraggedItem {
  /**
   * A data class used to represent a dragged item in the Drag and Drop framework.
   *
   * @property dragShadowData Object that holds information about the drag shadow view associated with the dragged item.
   * @property dragShadowShadow View that represents the drag shadow for a dragged item.
   * @property initialViewRawCenter Point object with x and y coordinates on screen representing the original position.
   * @property arguments Map of key-value pairs of the argument data.
   */
  internal data class Some(
    val dragShadowData: DragShadowData,
    val dragShadowShadow: DragShadowView,
    val initialViewRawCenter: PointF,
    val arguments: Map<String, Any>,
  ) : DraggedItem()

  /**
   * Singleton for "no drag in progress", so it carries no shadow, position or arguments.
   */
  object None : DraggedItem()
}
