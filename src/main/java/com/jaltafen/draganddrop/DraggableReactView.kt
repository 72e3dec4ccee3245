/*
 * React Native view group that starts a drag after a 200 ms press while leaving touches to its
 * children. onInterceptTouchEvent only watches the event stream and always returns false. A down
 * event posts a delayed task, and moving past the touch slop or any other action removes it. When
 * the task runs, it vibrates, snapshots the view into a bitmap and passes it with currentArguments
 * to startDragAndDrop. setIsEnabled, called from the module, turns the watching off.
 */
package com.jaltafen.draganddrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.facebook.react.views.view.ReactViewGroup

internal class DraggableReactView(
    context: Context,
) : ReactViewGroup(context), DraggableView {

    /**
     * Reads currentArguments on each access, so a drag started after a prop update carries the new
     * values.
     */
    override val arguments: Map<String, Any>
        get() = currentArguments

    /**
     * Set by DraggableModule from the arguments prop; stays empty until that prop arrives.
     */
    var currentArguments: Map<String, Any> = mapOf()

    private var longPressInProgress = false
    private var longPressInitialEvent: MotionEvent? = null
    private val longPressHandler = Handler()
    private val longPressTouchSlop: Int
    private val longClickDuration: Long = 200

    private var isLongPressEnabled = true

    private fun cancelLongPressEvent() {
        longPressInitialEvent = null
        longPressInProgress = false
    }

    private fun handleLongPress(motionEvent: MotionEvent) {
        // The snapshot uses the current layout size and draws the whole view, children included,
        // at the moment the press completes.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)

        val shadowData = DragShadowData(
            initialMotionEvent = motionEvent,
            originalView = this,
            bitmap = bitmap,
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

    fun setIsEnabled(isEnabled: Boolean) {
        this.isLongPressEnabled = isEnabled
    }

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        val touchSlop = viewConfiguration.scaledTouchSlop
        longPressTouchSlop = touchSlop * touchSlop
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // When disabled, no press state is recorded and the event passes straight through.
        if (!this.isLongPressEnabled) return false

        val initialEvent = longPressInitialEvent

        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            registerLongPressEvent(motionEvent)
            // Copied now: the system recycles motionEvent once this call returns.
            val cloneMotionEvent = MotionEvent.obtain(motionEvent)
            longPressHandler.postDelayed(
                {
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
            // Up, cancel, a second pointer going down and any other action all cancel the pending
            // press.
            longPressHandler.removeCallbacksAndMessages(null)
            cancelLongPressEvent()
        }
        // Returning false keeps events flowing to the children; the drag is started by the posted
        // task, not by taking over the gesture.
        return false
    }


}
