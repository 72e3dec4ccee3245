/*
 * Exposes a plain React view group named MovableContext, with no props or events of its own.
 */
package com.jaltafen.moveable

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class MoveableContextModule: ViewGroupManager<MoveableContextView>() {
  override fun createViewInstance(reactContext: ThemedReactContext): MoveableContextView {
    return MoveableContextView(reactContext)
  }

  override fun getName(): String {
    return "MovableContext"
  }
}
