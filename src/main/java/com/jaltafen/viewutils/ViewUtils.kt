/*
 * Hit-tests a view against raw screen coordinates and converts sizes using the system display
 * density. Both location helpers write into one shared two-element array, so its contents hold
 * only until the next call on any view.
 */
package com.jaltafen.viewutils

import android.content.res.Resources
import android.view.View

val screenLocationCache = IntArray(2)

fun View.isWithinBounds(
    rawX: Float,
    rawY: Float,
    margin: Float = 0f
): Boolean {
    getLocationOnScreen(screenLocationCache)

    // margin is a fraction of the view's size trimmed from each side, so width 100 and margin 0.1
    // accept x from left+10 to left+90, inclusive.
    val startX = screenLocationCache[0] + width * margin
    val endX = screenLocationCache[0] + width - width * margin
    val startY = screenLocationCache[1] + height * margin
    val endY = screenLocationCache[1] + height - height * margin

    val xWithinBounds = startX <= rawX && rawX <= endX
    val yWithinBounds = startY <= rawY && rawY <= endY

    return xWithinBounds && yWithinBounds
}

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val View.locationOnScreen: IntArray
    get() {
        getLocationOnScreen(screenLocationCache)
        // The returned array is the shared cache itself; copy its values out before calling this
        // again on another view.
        return screenLocationCache
    }
