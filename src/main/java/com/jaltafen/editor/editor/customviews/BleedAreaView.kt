/*
 * Gives a plain white background framed by a dashed dark grey outline, 2 px wide with 12 px dashes
 * and 12 px gaps, drawn by a GradientDrawable.
 */
package com.jaltafen.editor.editor.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

class BleedAreaView(context: Context?) : View(context) {
    init {
        setBackgroundColor(Color.WHITE)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.mutate()
        gradientDrawable.setColor(Color.WHITE)
        gradientDrawable.setStroke(2, Color.DKGRAY, 12f, 12f)
        background = gradientDrawable
    }
}
