/*
 * Base FrameLayout that turns a steady 200 ms press into the start of a drag. It takes every touch
 * from its children, records the down event, and posts a delayed task that vibrates and passes the
 * subclass's getBitmapData snapshot to startDragAndDrop. Moving past the touch slop, adding a
 * second pointer, or any up or cancel removes that task first. Subclasses only supply the bitmap.
 */
package com.jaltafen.draganddrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

abstract class DraggableFrameLayout(
    context: Context,
) : FrameLayout(context), DraggableView {

    abstract fun getBitmapData(): BitmapData

    data class BitmapData(
        val bitmap: Bitmap,
        val height: Int,
        val width: Int,
    )

    /**
     * True from a down event until the press is cancelled or the delayed task runs. onTouchEvent
     * returns it, so the layout keeps receiving the gesture only while a press is pending.
     */
    private var longPressInProgress = false
    private var longPressInitialEvent: MotionEvent? = null
    private val longPressHandler = Handler()
    /**
     * Stored squared, so the move check can compare it against dX*dX + dY*dY without taking a
     * square root.
     */
    private val longPressTouchSlop: Int
    private val longClickDuration: Long = 200

    private fun cancelLongPressEvent() {
        longPressInitialEvent = null
        longPressInProgress = false
    }

    private fun handleLongPress(motionEvent: MotionEvent) {
        val bitmapData = getBitmapData()

        val shadowData = DragShadowData(
            initialMotionEvent = motionEvent,
            originalView = this,
            bitmap = bitmapData.bitmap,
        )
        findDragAndDropContext()?.startDragAndDrop(shadowData, arguments)
    }

    private fun registerLongPressEvent(motionEvent: MotionEvent) {
        longPressInitialEvent = MotionEvent.obtain(motionEvent)
        longPressInProgress = true
    }

    @SuppressLint("MissingPermission")
    private fun vibrateOnSelectViewToMove() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(50)
        }
    }

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        val touchSlop = viewConfiguration.scaledTouchSlop
        // With a scaled touch slop of 8 px this is 64, so a move of (6, 6) gives 72 and cancels
        // the press.
        longPressTouchSlop = touchSlop * touchSlop
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Always intercepting sends every touch to onTouchEvent, so children of this layout never
        // see touches.
        return true
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val initialEvent = longPressInitialEvent

        if (motionEvent.pointerCount > 1) {
            // Multiple fingers, cancels the potential long touch event
            longPressHandler.removeCallbacksAndMessages(null)
            cancelLongPressEvent()
        } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            registerLongPressEvent(motionEvent)
            // Copied now: the system recycles motionEvent once this call returns.
            val cloneMotionEvent = MotionEvent.obtain(motionEvent)
            longPressHandler.postDelayed(
                {
                    // Clears the pending state before starting the drag, so later events of this
                    // gesture return false.
                    cancelLongPressEvent()
                    vibrateOnSelectViewToMove()
                    handleLongPress(cloneMotionEvent)
                },
                longClickDuration
            )
        } else if (motionEvent.action == MotionEvent.ACTION_MOVE && initialEvent != null) {
            val dX = (motionEvent.rawX - initialEvent.rawX)
            val dY = (motionEvent.rawY - initialEvent.rawY)

            if ((dX * dX + dY * dY) > longPressTouchSlop) {
                // We moved too far, cancels the potential long touch event
                longPressHandler.removeCallbacksAndMessages(null)
                cancelLongPressEvent()
            }
        } else {
            // Up, cancel and any other action end the press; removeCallbacksAndMessages(null)
            // drops every pending post on this handler.
            longPressHandler.removeCallbacksAndMessages(null)
            cancelLongPressEvent()
        }
        return longPressInProgress
    }
}
