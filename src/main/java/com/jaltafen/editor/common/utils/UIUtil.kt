/*
 * Builds a two-state background drawable for selectable views: a selected look in the dynamic
 * accent color and a default look in the border color. Both shapes start from the same drawable
 * resource and get the same shape, zero corner radius and 2-pixel stroke. They differ only in
 * color, and the flags choose oval or rectangle and whether the fill is transparent.
 */
package com.jaltafen.editor.common.utils

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.jaltafen.editor.R
import com.jaltafen.editor.common.DynamicColors

object UIUtil {

    @JvmStatic
    fun getStateListDrawable(
        context: Context,
        isTransparentBackground: Boolean = false,
        isCircle: Boolean = false
    ): StateListDrawable {
        val shapeDrawablePressed: GradientDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_lock_properties) as GradientDrawable
        if (isCircle) {
            shapeDrawablePressed.shape = GradientDrawable.OVAL
        } else {
            shapeDrawablePressed.shape = GradientDrawable.RECTANGLE
        }
        // The SRC_IN filter repaints every drawn pixel in the accent color while keeping its
        // alpha, so the fill's alpha decides how strongly the background shows.
        shapeDrawablePressed.colorFilter =
            PorterDuffColorFilter(
                Color.parseColor(DynamicColors.accentColor.dark),
                PorterDuff.Mode.SRC_IN
            )
        shapeDrawablePressed.setStroke(2, Color.parseColor(DynamicColors.accentColor.dark))
        shapeDrawablePressed.cornerRadius = 0f
        // The prefixed 40 becomes the alpha byte of an #AARRGGBB string, which holds only when the
        // accent color has six hex digits once the hash is removed.
        val parsedAccentColor = "#40" + DynamicColors.accentColor.dark.replace("#", "")

        if (isTransparentBackground) {
            shapeDrawablePressed.setColor(android.graphics.Color.TRANSPARENT)
        } else {
            shapeDrawablePressed.setColor(Color.parseColor(parsedAccentColor))
        }

        val shapeDrawable: GradientDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_lock_properties) as GradientDrawable
        if (isCircle) {
            shapeDrawable.shape = GradientDrawable.OVAL
        } else {
            shapeDrawable.shape = GradientDrawable.RECTANGLE
        }
        shapeDrawable.cornerRadius = 0f
        shapeDrawable.colorFilter =
            PorterDuffColorFilter(context.getColor(R.color.borderColor), PorterDuff.Mode.SRC_IN)
        shapeDrawable.setStroke(2, context.getColor(R.color.borderColor))
        if (isTransparentBackground) {
            shapeDrawable.setColor(android.graphics.Color.TRANSPARENT)
        } else {
            shapeDrawable.setColor(context.getColor(R.color.borderColor))
        }

        return StateListDrawable().apply {
            // StateListDrawable uses the first state that matches, so the empty set must come last
            // or it would hide the selected state.
            addState(intArrayOf(android.R.attr.state_selected), shapeDrawablePressed)
            addState(intArrayOf(), shapeDrawable)
        }
    }
}
