/*
 * Tints a view's background with the picker's accent colour string.
 */
package com.jaltafen.uploader.commom

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import com.jaltafen.uploader.picker.PickerActivity

/**
 * Tints the view's background with the picker's accent colour (PickerActivity.accentColor, a
 * "#RRGGBB" string).
 */
fun setAccentColor(view: View) {
    // Color.parseColor throws IllegalArgumentException if accentColor cannot be parsed as a
    // colour.
    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(Color.parseColor(PickerActivity.accentColor)))
}
