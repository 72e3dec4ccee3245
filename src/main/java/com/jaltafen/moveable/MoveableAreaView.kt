/*
 * Container that holds the guidelines for draggable descendants. It never intercepts or consumes
 * touches itself, so events pass on to its children.
 */
package com.jaltafen.moveable

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent

import com.facebook.react.views.view.ReactViewGroup

class MoveableAreaView(context: Context) : ReactViewGroup(context) {
  /**
   * Starts empty, so drags inside it snap to nothing until the prop is set.
   */
  var guidelines: Array<Guideline> = arrayOf()

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return false
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    return false
  }
}
