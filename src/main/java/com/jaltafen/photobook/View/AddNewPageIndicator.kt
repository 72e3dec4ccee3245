/*
 * View group that stores a page index pushed in by its manager.
 */
package com.jaltafen.photobook.View

import android.content.Context

import com.facebook.react.views.view.ReactViewGroup

class AddNewPageIndicator(context: Context) : ReactViewGroup(context) {
  var pageIndex: Int = 0
}
