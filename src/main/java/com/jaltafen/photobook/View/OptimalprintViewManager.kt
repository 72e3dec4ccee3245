package com.jaltafen.photobook.View

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewManager

/**
 * Registers "OptimalprintView", handing the themed context straight to OptimalprintView, which
 * accepts only that context type.
 */
class OptimalprintViewManager : ReactViewManager() {
  override fun getName() = "OptimalprintView"

  override fun createViewInstance(reactContext: ThemedReactContext): OptimalprintView {
    return OptimalprintView(reactContext);
  }
}
