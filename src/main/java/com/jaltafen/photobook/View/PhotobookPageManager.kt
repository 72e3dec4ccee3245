/*
 * Registers "PhotobookPage" as a view group manager that creates PhotobookPageView instances and
 * forwards the index prop to them.
 */
package com.jaltafen.photobook.View

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class PhotobookPageManager : ViewGroupManager<PhotobookPageView>() {
  override fun getName() = "PhotobookPage"

  override fun createViewInstance(reactContext: ThemedReactContext): PhotobookPageView {
    return PhotobookPageView(reactContext)
  }

  /**
   * Delegates to the view's setIndex method instead of assigning a field.
   */
  @ReactProp(name = "index")
  fun setIndex(view: PhotobookPageView, index: Int) {
    view.setIndex(index)
  }
}
