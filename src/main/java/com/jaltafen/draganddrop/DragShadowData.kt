/*
 * Bundles the touch that began a drag, the dragged view and a snapshot bitmap of it.
 */
package com.jaltafen.draganddrop

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View

data class DragShadowData(
    val initialMotionEvent: MotionEvent,
    val originalView: View,
    val bitmap: Bitmap,
)
