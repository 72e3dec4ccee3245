/*
 * Registers the native view name "AddNewPageContainer" with React Native and builds a fresh
 * AddNewPageContainer whenever JavaScript mounts one.
 */
package com.jaltafen.photobook.View

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewManager

class AddNewPageContainerManager : ReactViewManager() {
  override fun getName() = "AddNewPageContainer"

  override fun createViewInstance(reactContext: ThemedReactContext): AddNewPageContainer {
    return AddNewPageContainer(reactContext)
  }
}
