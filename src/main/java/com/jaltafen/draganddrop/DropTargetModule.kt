/*
 * Registers DropTargetView with React Native under the name "DropTarget", creating a fresh view
 * for each instance JavaScript asks for. It exports a direct event type for each
 * DropTargetActionNames entry so that events the view emits reach JavaScript handlers. It also
 * copies the droppableFrameSize and priority props straight onto the view's fields.
 */
package com.jaltafen.draganddrop

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

private const val REGISTRATION_NAME = "registrationName"

/**
 * A React Native module that provides support for creating and managing [DropTargetView]s within a React Native app.
 */
class DropTargetModule : ViewGroupManager<DropTargetView>() {
  override fun getName(): String = "DropTarget"

  override fun createViewInstance(reactContext: ThemedReactContext): DropTargetView = DropTargetView(reactContext)

  /**
   * Each action name maps to itself as its registrationName, so onDroppedOnTarget becomes
   * {registrationName: onDroppedOnTarget}.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
    DropTargetActionNames.values().map { actionName ->
      actionName.actionName to mutableMapOf(REGISTRATION_NAME to actionName.actionName)
    }.toMap().toMutableMap()

  @ReactProp(name = "droppableFrameSize")
  fun setDroppableFrameSize(
    view: DropTargetView,
    droppableFrameSize: Float,
  ) {
    view.droppableFrameSize = droppableFrameSize
  }

  @ReactProp(name = "priority")
  fun setPriority(
    view: DropTargetView,
    priority: Int,
  ) {
    view.priority = priority
  }
}
