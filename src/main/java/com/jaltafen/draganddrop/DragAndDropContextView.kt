/*
 * Runs a drag-and-drop session. startDragAndDrop hides the source view, adds a scaled copy that
 * follows the finger and switches this group into intercepting every touch. While draggedItem is
 * Some, each move repositions the copy and asks findDropTarget which registered target lies under
 * the finger, sending enter and leave notices as that changes. Lifting the finger drops onto the
 * hovered target, adding the drop coordinates to the caller's arguments. Every ending path goes
 * through finishDragAndDrop, which restores the source and resets state, and a 500 ms timer also
 * ends drags that never saw a move.
 */
package com.jaltafen.draganddrop

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.facebook.react.views.view.ReactViewGroup
import com.jaltafen.viewutils.locationOnScreen
import com.jaltafen.viewutils.px
import com.jaltafen.viewutils.isWithinBounds
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class DragAndDropContextView constructor(context: Context) : ReactViewGroup(context) {
    /**
     * Holds Some from startDragAndDrop until finishDragAndDrop; its type decides whether touches
     * are intercepted and treated as a drag.
     */
    private var draggedItem: DraggedItem = DraggedItem.None
    /**
     * Holds the target last sent onDraggedOver(true), so a change of target can send the matching
     * false to the old one.
     */
    private var currentDropTarget: CurrentDropTarget = CurrentDropTarget.None
    /**
     * Targets are held weakly, so registering does not keep detached targets alive; findDropTarget
     * skips cleared references.
     */
    private val dropTargets = mutableSetOf<WeakReference<DropTargetView>>()
    /**
     * Cleared by each startDragAndDrop and set by the first ACTION_MOVE; the debouncer only ends a
     * drag while this is still false.
     */
    private var moveDispatched = false
    /**
     * The two bounds are equal, so the scale in startDragAndDrop reduces to fitting the longer
     * side of the source view to this length.
     */
    private val maxDragShadowDimension = 125.px.toFloat()
    private val minDragShadowDimension = 125.px.toFloat()
    private val finishDragDebounceHandler = Handler()
    /**
     * Ends the current drag when no ACTION_MOVE has arrived 500 ms after startDragAndDrop.
     */
    private val finishDragDebouncerRunnable = Runnable {
        val draggedItem = this.draggedItem
        if (draggedItem is DraggedItem.Some && !moveDispatched) {
            finishDragAndDrop(draggedItem)
        }
    }

    /**
     * During a drag, returning true takes the gesture from the children, so every event reaches
     * onTouchEvent here and then handleDrag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (draggedItem) {
            is DraggedItem.None -> super.onInterceptTouchEvent(ev)
            is DraggedItem.Some -> true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return when (val draggedItem = this.draggedItem) {
            is DraggedItem.None -> super.onTouchEvent(motionEvent)
            is DraggedItem.Some -> handleDrag(motionEvent, draggedItem)
        }
    }

    /**
     * Only affects a drag in progress; the badge is not stored, so a value set before
     * startDragAndDrop is not applied to the next shadow.
     */
    fun setCurrentBadgeType(badgeType: DragBadgeType) {
        when (val draggedItem = this.draggedItem) {
            is DraggedItem.Some -> {
                draggedItem.dragShadowShadow.setBadge(badgeType)
            }
            is DraggedItem.None -> {}
        }
    }

    fun startDragAndDrop(dragShadowData: DragShadowData, arguments: Map<String, Any>) {
        val context = this.context
        val dragShadowShadow = DragShadowView(context, dragShadowData)
        addView(dragShadowShadow)
        // Subtracting this view's screen position from the source's screen position converts the
        // source position into this view's coordinates, which the shadow's layout needs.
        val contextPosition = this.locationOnScreen.copyOf()

        val initialViewPosition = dragShadowData.originalView.locationOnScreen.copyOf()

        val scaleX = maxDragShadowDimension / dragShadowData.originalView.width
        val scaleY = maxDragShadowDimension / dragShadowData.originalView.height

        val minScaleX = minDragShadowDimension / dragShadowData.originalView.width
        val minScaleY = minDragShadowDimension / dragShadowData.originalView.height

        // Example: if 125.px is D and the source is 2D wide by D tall, scaleX is 0.5 and scaleY is
        // 1. The min scales are equal to these, so targetScale is min(0.5, 1) = 0.5 and the longer
        // side becomes D.
        val targetScale = min(min(scaleX, scaleY), max(minScaleX, minScaleY))

        val targetRight =
            initialViewPosition[0] + dragShadowData.originalView.width - contextPosition[0]
        val targetBottom =
            initialViewPosition[1] + dragShadowData.originalView.height - contextPosition[1]
        // The screen centre of the source. Subtracting it from a raw touch point gives the
        // translation that puts the shadow's centre under the finger, because the shadow starts
        // exactly over the source.
        val animationOrigin = PointF(
            initialViewPosition[0] + dragShadowData.originalView.width / 2f,
            initialViewPosition[1] + dragShadowData.originalView.height / 2f
        )

        dragShadowShadow.layout(
            initialViewPosition[0] - contextPosition[0],
            initialViewPosition[1] - contextPosition[1],
            targetRight,
            targetBottom
        )

        // Over 100 ms the shadow moves to the finger, scales to targetScale around its centre and
        // fades to 0.8 alpha.
        dragShadowShadow.animate()
            .translationX(dragShadowData.initialMotionEvent.rawX - animationOrigin.x)
            .translationY(dragShadowData.initialMotionEvent.rawY - animationOrigin.y)
            .scaleX(targetScale)
            .scaleY(targetScale)
            .alpha(0.8f)
            .setDuration(100L)
            .setInterpolator(AccelerateDecelerateInterpolator())

        // The source is hidden, not removed, and finishDragAndDrop makes it visible again.
        dragShadowData.originalView.visibility = View.INVISIBLE

        this.draggedItem = DraggedItem.Some(
            dragShadowData,
            dragShadowShadow,
            animationOrigin,
            arguments
        )

        this.moveDispatched = false

        // Cancels a debounce left from an earlier drag before arming a new one.
        this.finishDragDebounceHandler.removeCallbacksAndMessages(null)
        this.finishDragDebounceHandler.postDelayed(finishDragDebouncerRunnable, 500)
    }

    /**
     * Returns true only for ACTION_MOVE, which keeps the gesture; every other action ends the drag
     * and returns false.
     */
    private fun handleDrag(motionEvent: MotionEvent, localDraggedItem: DraggedItem.Some): Boolean {
        val currentDropTarget = this.currentDropTarget
        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // Uses the same translation formula as the start animation, so the shadow's centre
                // stays under the finger.
                localDraggedItem.dragShadowShadow.translationX =
                    motionEvent.rawX - localDraggedItem.initialViewRawCenter.x
                localDraggedItem.dragShadowShadow.translationY =
                    motionEvent.rawY - localDraggedItem.initialViewRawCenter.y

                val dropTarget = findDropTarget(motionEvent)

                // Covers leave, stay outside, switch (the old target gets false, the new one true)
                // and enter. Staying on the same target matches no branch, so no notice is
                // repeated.
                when {
                    dropTarget == null && currentDropTarget is CurrentDropTarget.Some -> {
                        currentDropTarget.dropTarget.onDraggedOver(false, localDraggedItem.arguments)
                        this.currentDropTarget = CurrentDropTarget.None
                    }
                    dropTarget == null && currentDropTarget is CurrentDropTarget.None -> {
                        this.currentDropTarget = CurrentDropTarget.None
                    }
                    dropTarget != null && currentDropTarget is CurrentDropTarget.Some && dropTarget != currentDropTarget.dropTarget -> {
                        currentDropTarget.dropTarget.onDraggedOver(false, localDraggedItem.arguments)
                        dropTarget.onDraggedOver(true, localDraggedItem.arguments)
                        this.currentDropTarget = CurrentDropTarget.Some(
                            localDraggedItem.dragShadowData,
                            dropTarget
                        )
                    }
                    dropTarget != null && currentDropTarget is CurrentDropTarget.None -> {
                        dropTarget.onDraggedOver(true, localDraggedItem.arguments)
                        this.currentDropTarget = CurrentDropTarget.Some(
                            localDraggedItem.dragShadowData,
                            dropTarget
                        )
                    }
                }

                moveDispatched = true
                return true
            }
            // A drop only fires when a target is under the finger and an earlier move already made
            // a target current; otherwise the drag just ends.
            MotionEvent.ACTION_UP -> {
                val dropTarget = findDropTarget(motionEvent)
                when {
                    dropTarget == null && currentDropTarget is CurrentDropTarget.Some -> {
                        currentDropTarget.dropTarget.onDraggedOver(
                            false,
                            localDraggedItem.arguments
                        )
                    }
                    dropTarget != null && currentDropTarget is CurrentDropTarget.Some -> {
                        val currentTargetView: ViewGroup = currentDropTarget.dropTarget

                        val dragRawCenterX =
                            localDraggedItem.dragShadowShadow.left + motionEvent.x
                        val dragRawCenterY =
                            localDraggedItem.dragShadowShadow.top + motionEvent.y

                        val dragPos = localDraggedItem.dragShadowShadow.locationOnScreen.copyOf()
                        val dropTargetPos = currentDropTarget.dropTarget.locationOnScreen.copyOf()

                        val dropTargetPositionWindow = IntArray(2)
                        currentDropTarget.dropTarget.getLocationOnScreen(dropTargetPositionWindow)

                        // Works on a copy, so the drag's own arguments stay unchanged. Example: a
                        // raw touch at (300, 500) over a target at screen (100, 400) gives x = 200
                        // and y = 100.
                        val offsets = localDraggedItem.arguments.toMutableMap().apply {
                            val centerOffsetX =
                                motionEvent.rawX - dropTargetPositionWindow[0] - currentTargetView.width / 2
                            val centerOffsetY =
                                motionEvent.rawY - dropTargetPositionWindow[1] - currentTargetView.height / 2
                            // Drop position relative to the drop target's left/top edges
                            put("x",
                                motionEvent.rawX - dropTargetPositionWindow[0]
                            )
                            put("y",
                                motionEvent.rawY - dropTargetPositionWindow[1]
                            )
                        }
                        // The target first gets a leave notice, then the drop, and both receive
                        // the offsets map.
                        dropTarget.onDraggedOver(
                            false,
                            offsets
                        )
                        dropTarget.onDroppedOn(
                            offsets
                        )
                    }
                }
                finishDragAndDrop(localDraggedItem)
            }
            MotionEvent.ACTION_CANCEL -> {
                finishDragAndDrop(localDraggedItem)
            }
            else -> {
                // Any other action also ends the drag.
                finishDragAndDrop(localDraggedItem)
            }
        }
        return false
    }

    /**
     * Returns the registered target with the highest priority whose bounds contain the raw point
     * and which fails the isWithinBounds check that uses half its droppableFrameSize. Priority
     * must beat the best so far, starting from 0, so a target with priority 0 or less never
     * matches. On a tie, the target registered earlier wins, because the set keeps insertion
     * order.
     */
    private fun findDropTarget(motionEvent: MotionEvent): DropTargetView? {
        var dropTarget: DropTargetView? = null
        dropTargets.forEach { weakViewRef ->
            weakViewRef.get()?.let { view ->
                if (view.isWithinBounds(
                        motionEvent.rawX,
                        motionEvent.rawY
                    ) && !view.isWithinBounds(motionEvent.rawX, motionEvent.rawY, view.droppableFrameSize / 2f)
                    && view.priority > (dropTarget?.priority ?: 0)
                ) {
                    dropTarget = view
                }
            }
        }
        return dropTarget
    }

    /**
     * State is reset at once, before the shrink ends, so the next touch is handled normally while
     * the shadow is still animating out.
     */
    private fun finishDragAndDrop(dragItem: DraggedItem.Some) {
        dragItem.dragShadowData.originalView.visibility = View.VISIBLE

        dragItem.dragShadowShadow.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // no-op
                }

                // Removing the shadow on both end and cancel detaches it even when the animation
                // is interrupted.
                override fun onAnimationEnd(animation: Animator) {
                    removeView(dragItem.dragShadowShadow)
                }

                override fun onAnimationCancel(animation: Animator) {
                    removeView(dragItem.dragShadowShadow)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // no-op
                }
            })

        draggedItem = DraggedItem.None
        currentDropTarget = CurrentDropTarget.None
    }

    /**
     * WeakReference compares by identity, not by referent, so registering the same view twice adds
     * two entries.
     */
    fun registerDropTarget(dropTarget: DropTargetView) {
        dropTargets.add(WeakReference(dropTarget))
    }

    fun unregisterDropTarget(dropTarget: DropTargetView) {
        // A cleared reference yields null, and null != false is true, so dead entries are removed
        // along with every entry for this view.
        dropTargets.removeAll { it.get()?.equals(dropTarget) != false }
    }
}
