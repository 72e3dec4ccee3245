/*
 * A React view group for a photobook page that adds only a settable index.
 */
package com.jaltafen.photobook.View

import android.annotation.SuppressLint

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup

/**
 * One page of the photobook. PhotobookNativeView finds it by its "photobookPage" nativeID and reads
 * index, the page's position that the "index" prop sets through setIndex.
 */
@SuppressLint("ViewConstructor")
class PhotobookPageView(context: ThemedReactContext) : ReactViewGroup(context) {
  /**
   * Stays 0 until setIndex is called, so an unset page reads as the first.
   */
  private var pageIndex: Int = 0

  val index: Int
    get() = pageIndex

  fun setIndex(index: Int) {
    pageIndex = index
  }
}
