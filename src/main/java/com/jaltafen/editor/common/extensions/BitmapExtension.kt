/*
 * Returns a new bitmap scaled by x and y about its center.
 */
package com.jaltafen.editor.common.extensions

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.flip(x: Float, y: Float): Bitmap {
    val matrix = Matrix()
    // x = -1f with y = 1f mirrors left to right.
    matrix.postScale(x, y, width / 2f, height / 2f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
