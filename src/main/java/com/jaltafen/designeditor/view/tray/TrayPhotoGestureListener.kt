/*
 * Gesture callbacks for a tray thumbnail: every overridden callback returns false except onScroll,
 * which reports scrolls as handled.
 */
package com.jaltafen.designeditor.view.tray

import android.view.GestureDetector
import android.view.MotionEvent

class TrayPhotoGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean = false
    /**
     * Returning false here means the down event itself is not reported as handled.
     */
    override fun onDown(event: MotionEvent): Boolean = false
    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean = true
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
}
