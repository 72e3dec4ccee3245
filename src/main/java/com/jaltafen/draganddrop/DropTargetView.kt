package com.jaltafen.draganddrop

import android.annotation.SuppressLint
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.view.ReactViewGroup

/**
 * A custom [ReactViewGroup] implementation that acts as a drop target for the Drag & Drop framework.
 */
@SuppressLint("ViewConstructor")
class DropTargetView(context: ReactContext) : ReactViewGroup(context) {
  val reactContext = context
  /**
   * Defaults stay in effect until JS sets the "priority" or "droppableFrameSize" props.
   */
  var priority = 50
  var droppableFrameSize = 1.0f

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Registers only if an enclosing drag and drop context is found; otherwise the view silently
    // receives nothing.
    findDragAndDropContext()?.registerDropTarget(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Mirrors the attach-time registration, so a detached view is not left registered with the
    // context.
    findDragAndDropContext()?.unregisterDropTarget(this)
  }

  /**
   * Called when an item is dragged over the drop target.
   *
   * @param draggedOver Boolean value indicating whether the drag is over the drop target.
   * @param arguments the arguments of the dragged item.
   */
  fun onDraggedOver(
    draggedOver: Boolean,
    arguments: Map<String, Any>,
  ) {
    val map = Arguments.createMap()
    map.putBoolean("draggedOver", draggedOver)
    map.putMap("arguments", Arguments.makeNativeMap(arguments))
    // Events are addressed by this view's id, under a name the module exports as a direct event.
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(id, DropTargetActionNames.ON_DRAGGED_OVER_TARGET.actionName, map)
  }

  /**
   * Called when an item is dropped on the drop target.
   *
   * @param arguments the arguments of the dropped item.
   */
  fun onDroppedOn(arguments: Map<String, Any>) {
    val map = Arguments.createMap()
    map.putMap("arguments", Arguments.makeNativeMap(arguments))
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(id, DropTargetActionNames.ON_DROPPED_ON_TARGET.actionName, map)
  }
}
