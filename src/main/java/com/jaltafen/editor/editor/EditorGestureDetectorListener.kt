/*
 * Base gesture listener for taps in the editor.
 */
package com.jaltafen.editor.editor

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture listener for the editing area. It claims the down event so that the detector goes on to report taps;
 * subclasses override onSingleTapUp.
 */
open class EditorGestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true lets a caller that passes the detector's result out of its touch handler keep
     * getting the gesture's later events.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    /**
     * Defaults to false, so no tap is consumed until a subclass overrides this.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean = false
}
