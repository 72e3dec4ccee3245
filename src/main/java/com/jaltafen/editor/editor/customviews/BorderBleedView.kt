/*
 * Builds a full-screen overlay that shades a band around the editor image. The band is a
 * translucent grey stroke as wide as the gap between viewX and the PhotoEditorView's x. It is
 * framed by a dashed outline at the view edge and a second dashed outline set in by that width.
 * The three GradientDrawables are stacked in one LayerDrawable, and the view is then moved to 0,0
 * and sized to EditorManager's device size.
 */
package com.jaltafen.editor.editor.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.jaltafen.editor.editor.EditorManager
import ja.burhanrashid52.photoeditor.PhotoEditorView

class BorderBleedView(
    photoEditorView: PhotoEditorView,
    viewX: Double,
    context: Context?,
    params: FrameLayout.LayoutParams,
    viewY: Float
) : View(context) {

    init {
        layoutParams = params
        setBackgroundColor(Color.TRANSPARENT)
        // Band width in pixels. For example, viewX 40.0 with an editor x of 10 gives 30.0; toInt
        // later truncates, so 30.7 would also give 30.
        val stroke = viewX - photoEditorView.x
        val border = GradientDrawable()
        border.setColor(Color.TRANSPARENT) //inner border color
        border.setStroke(stroke.toInt(), Color.parseColor("#66D3D3D3")) //height of border

        val outerDashedOutline = GradientDrawable()
        outerDashedOutline.mutate()
        outerDashedOutline.setColor(Color.TRANSPARENT)
        outerDashedOutline.setStroke(2, Color.DKGRAY, 12f, 12f)

        val innerDashedOutline = GradientDrawable()
        var paddedDrawable: Drawable = innerDashedOutline
        innerDashedOutline.mutate()
        innerDashedOutline.setColor(Color.TRANSPARENT)
        innerDashedOutline.setStroke(2, Color.DKGRAY, 12f, 12f)

        // API 28 and below wrap the inner outline in an InsetDrawable, since
        // GradientDrawable.setPadding only exists from API 29.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            paddedDrawable = InsetDrawable(
                paddedDrawable,
                stroke.toInt(), /** left */
                stroke.toInt(),  /** top */
                stroke.toInt(),  /** right */
                stroke.toInt()
            )        /** bottom */
            paddedDrawable.getPadding(Rect(stroke.toInt(), stroke.toInt(), stroke.toInt(), stroke.toInt()))
        } else {
            innerDashedOutline.setPadding(stroke.toInt(), stroke.toInt(), stroke.toInt(), stroke.toInt())
        }

        // LayerDrawable draws in array order, so the grey band is at the bottom and the outer
        // dashed outline on top.
        val backgroundDrawable: Array<Drawable> = arrayOf(border, paddedDrawable, outerDashedOutline)
        val layerDrawable = LayerDrawable(backgroundDrawable)
        background = layerDrawable

        val fullScreenParams = layoutParams
        x = 0.0f
        y = 0.0f
        fullScreenParams.width = EditorManager.deviceWidth?.toInt()!!
        fullScreenParams.height = EditorManager.deviceHeight?.toInt()!!
        layoutParams = fullScreenParams
    }
}
