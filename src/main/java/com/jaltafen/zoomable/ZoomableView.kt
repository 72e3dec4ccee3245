/*
 * Pinch zoom, one-finger panning and double-tap zoom for a container's first child, done by
 * changing that child's scale and translation. Touches are first seen in onInterceptTouchEvent,
 * which feeds the double-tap, scroll and scale detectors and claims the gesture once panning or
 * pinching starts. After that, onTouchEvent feeds the scroll and scale detectors. totalScale is
 * the shared zoom state that all listeners and animations read and write. Each zoom-in or reset
 * sends onZoomStateChange to JavaScript and toggles scrolling on the nearest enclosing React
 * scroll view.
 */
package com.jaltafen.zoomable

import android.annotation.SuppressLint
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewParent
import androidx.core.view.GestureDetectorCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.scroll.ReactHorizontalScrollView
import com.facebook.react.views.scroll.ReactScrollView
import com.facebook.react.views.view.ReactViewGroup
import com.jaltafen.viewutils.locationOnScreen

private const val TAG = "ZoomableView"

@SuppressLint("ViewConstructor")
class ZoomableView(private val context: ReactContext) : ReactViewGroup(context) {
    /**
     * Exposes the constructor's ReactContext under its own type.
     */
    fun getReactContext(): ReactContext {
        return context
    }

    /**
     * True while the latest event seen by onInterceptTouchEvent had more than one pointer; it
     * stops one-finger panning during a pinch.
     */
    private var multiTouch: Boolean = false
    /**
     * Zoom factor applied to the child; 1 means not zoomed.
     */
    private var totalScale: Float = 1f
    /**
     * Scale at the start of the current pinch; the detector's scaleFactor is applied relative to
     * it.
     */
    private var currentPinchStartScale: Float = 1f
    /**
     * Scales below this count as not zoomed: panning is off and a pinch ending there snaps back.
     */
    private val minimumPinchScale = 1.1f

    private val scaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val targetView = getChildAt(0)
            val oldScale = totalScale
            // totalScale is assigned before the range checks, so values outside 1 to 4 are kept
            // here but never applied to the view.
            totalScale = currentPinchStartScale * detector.scaleFactor
            val deltaScale = totalScale - oldScale

            if (totalScale < 1) {
                return false
            }

            if (totalScale >= 4) {
                return false
            }

            targetView.scaleX = totalScale
            targetView.scaleY = totalScale

            // Pivot is the child's centre in unscaled units. Each step moves the child away from
            // the finger by its distance from the pivot times the scale change. Going from 1.0 to
            // 1.2 with the focus 100 px left of the pivot adds 20 px to translationX.
            val pivotX = targetView.translationX / totalScale + targetView.width / 2F
            val pivotY = targetView.translationY / totalScale + targetView.height / 2F
            val pivotDeltaX = detector.focusX - pivotX
            val pivotDeltaY = detector.focusY - pivotY

            targetView.translationX += (-pivotDeltaX) * deltaScale
            targetView.translationY += (-pivotDeltaY) * deltaScale

            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            currentPinchStartScale = totalScale
            onZoomStateChanged(true)
            return super.onScaleBegin(detector)
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            currentPinchStartScale = totalScale

            if (totalScale < minimumPinchScale) {
                animateResetScale()
            }

            super.onScaleEnd(detector)
        }
    }
    private val scaleGestureDetector = ScaleGestureDetector(context, scaleGestureListener)

    private val scrollListener = object : GestureDetector.SimpleOnGestureListener() {
        // Distances are the previous position minus the current one, so they are subtracted to
        // make the child follow the finger.
        override fun onScroll(motionEvent1: MotionEvent?, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (totalScale < minimumPinchScale) {
                return false
            }

            if (multiTouch || scaleGestureDetector.isInProgress) {
                return false
            }

            val targetView = getChildAt(0)
            targetView.translationX -= distanceX
            targetView.translationY -= distanceY
            return true
        }
    }

    private val doubleTapListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
            // Acts once, on the lift of the second tap: zoomed views reset, others zoom to 3x
            // around the tap point.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (totalScale >= minimumPinchScale) {
                    animateResetScale()
                } else {
                    animateQuickScale(motionEvent.x, motionEvent.y, 3f)
                }
            }
            return true
        }
    }

    private val scrollGestureDetector = GestureDetectorCompat(context, scrollListener)
    private val doubleTagGestureDetector = GestureDetectorCompat(context, doubleTapListener)

    private fun animateQuickScale(x: Float, y: Float, newScale: Float) {
        // Ratio of new to current scale; from 1 to 3 it is 3, and scaleXBy(2) brings the scale to
        // 3. The point's offset from the centre is multiplied by it, so a point 50 px left of
        // centre moves the child 150 px right. width / 2 is integer division.
        val deltaScale = newScale / totalScale
        val targetView = getChildAt(0)
        totalScale = newScale

        val pivotDeltaX = (width / 2 - x)
        val pivotDeltaY = (height / 2 - y)

        targetView.animate()
            .translationXBy(pivotDeltaX * deltaScale)
            .translationYBy(pivotDeltaY * deltaScale)
            .scaleXBy(deltaScale - 1)
            .scaleYBy(deltaScale - 1)

        onZoomStateChanged(true)
    }

    private fun animateResetScale() {
        // Animates back to identity scale and zero translation.
        totalScale = 1f
        getChildAt(0).animate()
            .scaleX(totalScale)
            .scaleY(totalScale)
            .translationX(0f)
            .translationY(0f)

        onZoomStateChanged(false)
    }

    // Toggles scrolling on the nearest enclosing React scroll view, vertical or horizontal
    private fun hackParentZoomStateChange(isZoomed: Boolean) {
        // Only the first matching ancestor is changed; with no such ancestor nothing happens.
        var parent: ViewParent? = this.parent
        while (parent != null) {
            if (parent is ReactScrollView) {
                parent.setScrollEnabled(!isZoomed)
                return
            }

            if (parent is ReactHorizontalScrollView) {
                parent.setScrollEnabled(!isZoomed)
                return
            }

            parent = parent.parent
        }
    }

    private fun onZoomStateChanged(isZoom: Boolean) {
        hackParentZoomStateChange(isZoom)
        val writableMap: WritableMap = Arguments.createMap()
        writableMap.putBoolean("isZoomed", isZoom)
        // The event goes to the JavaScript view with this view's id, with payload {isZoomed},
        // under the name ZoomableModule registers.
        context
            .getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(getId(), ZoomableActionNames.ON_ZOOM_STATE_CHANGE.actionName, writableMap)
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        val intercept: Boolean
        // On every multi-touch event the pinch start scale is reset to totalScale and a zoomed
        // event is sent, even before the detector reports scaling.
        multiTouch = motionEvent.pointerCount > 1
        if (multiTouch) {
            scaleGestureListener.onScaleBegin(scaleGestureDetector)
        }

        // The double-tap detector sees every event, even ones not intercepted.
        doubleTagGestureDetector.onTouchEvent(motionEvent)

        // Intercepting takes later events away from the children, so it happens once a pan is
        // under way or a pinch has begun.
        if (scrollGestureDetector.onTouchEvent(motionEvent)) {
            Log.d(TAG, "onInterceptTouchEvent->scrollGestureDetector.onTouchEvent true")
            intercept = true
        } else if (scaleGestureDetector.isInProgress) {
            intercept = true
        } else {
            // Feeds the scale detector only while nothing is claimed yet; after interception,
            // onTouchEvent feeds it.
            scaleGestureDetector.onTouchEvent(motionEvent)
            intercept = super.onInterceptTouchEvent(motionEvent)
        }

        return intercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val scrollResult = scrollGestureDetector.onTouchEvent(motionEvent)

        // Because of short-circuiting, the scale detector misses any event the scroll detector
        // consumed.
        return if (scrollResult || scaleGestureDetector.onTouchEvent(motionEvent)) {
            true
        } else {
            super.onTouchEvent(motionEvent)
        }
    }

    fun resetZoom() {
        animateResetScale()
    }

    fun zoomTo(viewTag: Int) {
        // Returns quietly when the UI manager is unavailable.
        val uiManager = context.getNativeModule(UIManagerModule::class.java) ?: return

        // The block runs on the UI thread after pending view updates, so the tag resolves to a
        // laid-out view.
        uiManager.addUIBlock { manager ->
            val targetView = manager.resolveView(viewTag) ?: return@addUIBlock

            val selfOrigin = locationOnScreen
            // Copied into locals because the next locationOnScreen call overwrites the shared
            // array.
            val selfOriginX = selfOrigin[0]
            val selfOriginY = selfOrigin[1]

            val textLocation = targetView.locationOnScreen
            val textOriginX = textLocation[0]
            val textOriginY = textLocation[1]

            // Target is the element's centre relative to this view. Its offset from this view is
            // added to half its size times totalScale, and the view then zooms to 3x around that
            // point.
            val textTranslateX = (textOriginX - selfOriginX) + (targetView.width * totalScale) / 2
            val textTranslateY = (textOriginY - selfOriginY) + (targetView.height * totalScale) / 2

            animateQuickScale(textTranslateX, textTranslateY, 3f)
        }
    }
}
