/*
 * Registers draggable views with React Native. It creates MoveableView instances, exports the
 * frame-change direct event, and forwards the isVerticalOnly and zoomScale props to the view,
 * which reads them on each drag step.
 */
package com.jaltafen.moveable

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

private const val REGISTRATION_NAME: String = "registrationName"

class MoveableModule : ViewGroupManager<MoveableView>() {
  override fun getName(): String {
    return "Movable"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): MoveableView {
    return MoveableView(reactContext)
  }

  /**
   * Each action name maps to a map whose registrationName is the same name, e.g. onChangeFrame
   * becomes {registrationName: onChangeFrame}.
   */
  override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
    return MoveableActionNames.values()
      .map { Pair(it.actionName, mutableMapOf<String, String>("registrationName" to it.actionName)) }
      .toMap()
      .toMutableMap()
  }

  @ReactProp(name = "isVerticalOnly")
  fun setIsVerticalOnly(view: MoveableView, isVerticalOnly: Boolean) {
    view.isVerticalOnly = isVerticalOnly
  }

  /**
   * Overloads the method name above, which Kotlin allows because the parameter type differs; the
   * annotation, not the method name, binds this setter to zoomScale.
   */
  @ReactProp(name = "zoomScale")
  fun setIsVerticalOnly(view: MoveableView, zoomScale: Float) {
    view.zoomScale = zoomScale
  }
}
