/*
 * Exposes AddNewPageIndicator to React Native and copies the pageIndex prop onto each created
 * view.
 */
package com.jaltafen.photobook.View

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewManager

class AddNewPageIndicatorManager : ReactViewManager() {
  override fun getName() = "AddNewPageIndicator"

  override fun createViewInstance(reactContext: ThemedReactContext): AddNewPageIndicator {
    return AddNewPageIndicator(reactContext)
  }

  /**
   * React Native calls this each time the pageIndex prop changes; the value is only stored in the
   * view field.
   */
  @ReactProp(name = "pageIndex")
  fun setIndex(view: AddNewPageIndicator, pageIndex: Int) {
    view.pageIndex = pageIndex
  }
}
