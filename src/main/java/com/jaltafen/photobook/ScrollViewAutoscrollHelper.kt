/*
 * Adapts AndroidX's edge autoscrolling to a ScrollView that is driven by drag positions instead of
 * real touches.
 */
package com.jaltafen.photobook

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ScrollView

import androidx.core.widget.AutoScrollHelper

/**
 * Scrolls a vertical ScrollView while a drag pointer stays near its top or bottom edge. The drag is
 * handled by the scroll view itself, so the pointer is fed in through onDrag rather than as a touch
 * listener.
 */
internal class ScrollViewAutoscrollHelper(private val scrollView: ScrollView) : AutoScrollHelper(scrollView) {

  override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
    // Horizontal deltas are ignored; only vertical scrolling happens.
    scrollView.scrollBy(0, deltaY)
  }

  override fun canTargetScrollHorizontally(direction: Int): Boolean = false

  override fun canTargetScrollVertically(direction: Int): Boolean =
    scrollView.canScrollVertically(direction)

  /**
   * x and y are in the scroll view's coordinates.
   */
  fun onDrag(x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    // A synthetic move event at the given point lets AutoScrollHelper's touch logic decide whether
    // the point lies in an edge zone.
    val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0)
    onTouch(scrollView, event)
    // The event came from the pool, so it is recycled once onTouch returns.
    event.recycle()
  }
}
