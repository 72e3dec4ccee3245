/*
 * Registers the area view with React Native. It creates MoveableAreaView instances, exports the
 * guideline-touched direct event, and copies the guidelines prop onto the view. React Native calls
 * setArguments whenever that prop changes, and draggable MoveableView descendants read the
 * resulting array on every drag step.
 */
package com.jaltafen.moveable

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

private const val REGISTRATION_NAME: String = "registrationName"

class MoveableAreaModule : ViewGroupManager<MoveableAreaView>() {
  override fun getName(): String {
    return "MovableArea"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): MoveableAreaView {
    return MoveableAreaView(reactContext)
  }

  /**
   * Each action name maps to a map whose registrationName is the same name, e.g.
   * onGuidelineTouched becomes {registrationName: onGuidelineTouched}.
   */
  override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
    return MoveableAreaActionNames.values()
      .map { Pair(it.actionName, mutableMapOf<String, String>("registrationName" to it.actionName)) }
      .toMap()
      .toMutableMap()
  }

  @ReactProp(name = "guidelines")
  fun setArguments(view: MoveableAreaView, guidelines: ReadableArray) {
    // Builds a fresh array from the JS list of maps, reading id, x, y and horizontal from each
    // item, then replaces the view's array wholesale.
    val newGuidelines = Array(guidelines.size()) { i ->
      val item = guidelines.getMap(i)
      Guideline(
        id = item.getInt("id"),
        x = item.getDouble("x").toFloat(),
        y = item.getDouble("y").toFloat(),
        horizontal = item.getBoolean("horizontal")
      )
    }
    view.guidelines = newGuidelines
  }
}
