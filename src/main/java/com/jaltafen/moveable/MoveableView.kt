/*
 * Makes a React view draggable inside its nearest MoveableAreaView ancestor and snaps it to that
 * area's guidelines. Touches pass through onInterceptTouchEvent and onTouchEvent into a gesture
 * detector. Its scroll callback moves the view by translation, clamps it to the area, snaps to
 * nearby guidelines, vibrates on a new snap and reports touched guideline ids to the area. On
 * release the view reports its final frame in dp, sends an empty touched set and re-enables the
 * enclosing scroll container. onAttachedToWindow must find the area first; without it, drags move
 * the view but skip clamping and guidelines.
 */
package com.jaltafen.moveable

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager

import androidx.core.view.GestureDetectorCompat

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.scroll.ReactHorizontalScrollView
import com.facebook.react.views.scroll.ReactScrollView
import com.facebook.react.views.view.ReactViewGroup
import com.jaltafen.viewutils.locationOnScreen

import kotlin.math.abs

private const val TAG: String = "MoveableView"

@SuppressLint("ViewConstructor")
class MoveableView(val reactContext: ReactContext) : ReactViewGroup(reactContext) {
  /**
   * Divides raw finger movement so the drag keeps up with zoomed content; e.g. 40 px of finger
   * travel at scale 2 moves the view 20 px.
   */
  var zoomScale: Float = 1.0f
  /**
   * Nearest MoveableAreaView ancestor, set on attach; while it is null, no bounds or guidelines
   * apply.
   */
  private var moveableArea: MoveableAreaView? = null
  private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
      initialEvent: MotionEvent?,
      currentEvent: MotionEvent,
      distanceX: Float,
      distanceY: Float
    ): Boolean {
      // Keeps the enclosing scroll view from taking over the drag.
      disableScrollContainers(true)
      isMoving = true

      // Offsets are measured from the gesture's first event, not from the previous step, so the
      // translation is absolute for the whole drag.
      val dragOffsetY: Float = (currentEvent.rawY - initialEvent!!.rawY) / zoomScale
      val dragOffsetX: Float = (currentEvent.rawX - initialEvent.rawX) / zoomScale

      // The previous translation picks which edge to test below: moving left or up checks the near
      // edge, moving right or down checks the far edge.
      val prevX = translationX
      val prevY = translationY

      // Set before x and y are read, so the bounds below use the new unclamped position, since x
      // is left plus translationX.
      translationX = dragOffsetX
      translationY = dragOffsetY

      val area = moveableArea ?: return false

      var rect = area.locationOnScreen
      val areaMinX = area.left
      val areaMinY = area.top
      var areaMaxX = area.left + area.width
      var areaMaxY = area.top + area.height

      rect = locationOnScreen
      // Bounds are compared against 0 and the area's width and height, so they are treated as
      // relative to the area's origin.
      val viewMinX = x
      val viewMinY = y
      val viewMaxX = x + width
      val viewMaxY = y + height

      // Negative when the view sticks out past the area's far edge; e.g. area width 300 and
      // viewMaxX 320 give -20.
      val borderRight = area.width - viewMaxX
      val borderBottom = area.height - viewMaxY
      // Center of the unclamped view, used as the reference for guideline distances.
      val centerX = viewMinX + width / 2f
      val centerY = viewMinY + height / 2f

      // Overshoot past an edge is subtracted. For example, dragOffsetX = -30 with viewMinX = -10 gives -20.
      if (dragOffsetX < prevX) {
        translationX = if (viewMinX > 0f) dragOffsetX else dragOffsetX - viewMinX
      } else {
        // Adding the negative overshoot pulls the view back inside; e.g. dragOffsetX 50 with
        // borderRight -20 gives 30.
        translationX = if (borderRight > 0f) dragOffsetX else dragOffsetX + borderRight
      }
      if (isVerticalOnly) {
        // disable horizontal movement
        translationX = 0f
      }
      if (dragOffsetY < prevY) {
        // Top and bottom use the same clamping as the left and right edges.
        translationY = if (viewMinY > 0f) dragOffsetY else dragOffsetY - viewMinY
      } else {
        translationY = if (borderBottom > 0f) dragOffsetY else dragOffsetY + borderBottom
      }

      // Collects each touched guideline id as a key set to true; the map is sent even when it is
      // empty.
      val data = Arguments.createMap()
      val displayMetrics = DisplayMetrics()
      var windowManager = reactContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      windowManager.defaultDisplay.getMetrics(displayMetrics)
      // Density converts dp guideline coordinates to pixels; e.g. y 100 at density 2.5 is 250 px.
      val scale = displayMetrics.density

      // Snap distance in pixels between a guideline and the view's center.
      val alignmentDelta = 15f
      currentTouchedGuidelines.clear()

      for (guideline in area.guidelines) {
        val deltaY = guideline.y * scale - centerY
        val deltaX = guideline.x * scale - centerX
        if (guideline.horizontal && abs(deltaY) < alignmentDelta) {
          // Snapping moves the center onto the guideline and replaces the clamped value; e.g.
          // center 240 and guideline at 250 px give deltaY 10, so translationY becomes dragOffsetY
          // + 10.
          translationY = dragOffsetY + deltaY
          currentTouchedGuidelines.add(guideline.id)
          data.putBoolean(guideline.id.toString(), true)
        }
        // Vertical guidelines are skipped when horizontal movement is disabled.
        if (!guideline.horizontal && abs(deltaX) < alignmentDelta && !isVerticalOnly) {
          translationX = dragOffsetX + deltaX
          currentTouchedGuidelines.add(guideline.id)
          data.putBoolean(guideline.id.toString(), true)
        }
      }

      // Vibrates only when more guidelines are touched than in the last step and the id lists
      // differ; e.g. [] to [3] buzzes, while [3,5] to [3] stays silent.
      if (currentTouchedGuidelines.size > lastTouchedGuidelines.size && !currentTouchedGuidelines.toIntArray().contentEquals(lastTouchedGuidelines.toIntArray())) {
        vibrate()
      }
      // The current set becomes the baseline for the next scroll step.
      lastTouchedGuidelines.clear()
      lastTouchedGuidelines.addAll(currentTouchedGuidelines)

      // The event targets the area's id, not this view's, so the area's onGuidelineTouched handler
      // receives it.
      reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
        area.id,
        MoveableAreaActionNames.ON_GUIDELINE_TOUCHED.actionName,
        data
      )

      return true
    }
  }
  private val gestureDetector = GestureDetectorCompat(reactContext, gestureListener)

  /**
   * Walks up the parents and toggles scrolling on the first React scroll view found, vertical or
   * horizontal; true disables it. Outer scroll views above that one are left unchanged.
   */
  private fun disableScrollContainers(flag: Boolean) {
    var parent = parent
    while (parent != null) {
      if (parent is ReactScrollView) {
        parent.setScrollEnabled(!flag)
        break
      }

      if (parent is ReactHorizontalScrollView) {
        parent.setScrollEnabled(!flag)
        break
      }
      parent = parent.parent
    }
  }

  /**
   * Returns the nearest MoveableAreaView ancestor, or null if there is none.
   */
  private fun findMoveableArea(): MoveableAreaView? {
    var parent = parent

    while (parent != null) {
      if (parent is MoveableAreaView) {
        return parent
      }
      parent = parent.parent
    }

    return null
  }

  /**
   * Converts the pixel position to dp before sending onChangeFrame to this view's handler; e.g. x
   * 300 px at density 2 sends 150.
   */
  private fun onChangeFrame(x: Double, y: Double) {
    val data = Arguments.createMap()
    val displayMetrics = DisplayMetrics()
    var windowManager = reactContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val scale = displayMetrics.density
    data.putDouble("x", x / scale)
    data.putDouble("y", y / scale)
    reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
      id,
      MoveableActionNames.ON_CHANGE_FRAME.actionName,
      data
    )
  }

  /**
   * Set by the first scroll step and cleared on release; it controls whether the end-of-drag
   * events are sent.
   */
  var isMoving: Boolean = false
  var isVerticalOnly: Boolean = false
  /**
   * Guideline ids touched in the previous step, compared with the current ones to decide whether
   * to vibrate.
   */
  var lastTouchedGuidelines: MutableList<Int> = mutableListOf()
  var currentTouchedGuidelines: MutableList<Int> = mutableListOf()

  @SuppressLint("MissingPermission")
  private fun vibrate() {
    val vibrator = reactContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
      @Suppress("DEPRECATION") vibrator.vibrate(50)
    }
  }

  /**
   * The lookup runs after attach, when the parent chain exists; if no area is found, the field
   * keeps its previous value.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    val area = findMoveableArea() ?: return
    moveableArea = area
  }

  override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
      // Disables scrolling at touch-down, before any movement, so the scroll view cannot claim the
      // gesture first.
      disableScrollContainers(true)
    }
    // Takes the touch away from children once the detector reports it handled, such as a scroll
    // step returning true.
    return gestureDetector.onTouchEvent(motionEvent)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Every layout pass drops the drag translation, so the view returns to its laid-out position.
    translationX = 0f
    translationY = 0f
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
    if (isMoving && motionEvent.action == MotionEvent.ACTION_UP) {
      // x and y include the translation, so this reports the dragged position.
      onChangeFrame(x.toDouble(), y.toDouble())
      isMoving = false

      val area = moveableArea
      if (area != null) {
        // An empty map tells the area that no guidelines are touched now that the drag has ended.
        val data = Arguments.createMap()
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
          area.id,
          MoveableAreaActionNames.ON_GUIDELINE_TOUCHED.actionName,
          data
        )
      }
    }

    // Scrolling is restored on release or cancel, even if no drag happened.
    if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
      disableScrollContainers(false)
    }
    // Feeds the detector here as well, because touches that reach this view directly never pass
    // through interception.
    return gestureDetector.onTouchEvent(motionEvent)
  }
}
