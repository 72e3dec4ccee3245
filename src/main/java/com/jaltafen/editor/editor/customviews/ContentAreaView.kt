/*
 * Lays a full-screen overlay over the editor that shades a band as wide as the gap between viewX
 * and the PhotoEditorView's x, using a translucent grey stroke. A dashed outline runs along the
 * view edge, and another is set in by the band width. All three GradientDrawables share one
 * LayerDrawable as background, after which the view is placed at 0,0 and sized to EditorManager's
 * device width and height.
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

class ContentAreaView(
    photoEditorView: PhotoEditorView,
    viewX: Double,
    context: Context?,
    params: FrameLayout.LayoutParams,
    viewY: Float
) : View(context) {

    init {
        layoutParams = params
        setBackgroundColor(Color.TRANSPARENT)
        // The difference gives the band width. For instance, viewX 25.0 and an editor x of 5 give
        // 20 pixels of stroke and 20 pixels of inset for the inner outline.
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

        // Before API 29, GradientDrawable has no setPadding, so the inner outline is wrapped in an
        // InsetDrawable of the band width instead.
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

        // Layers are drawn first to last: band, then inner outline, then outer outline.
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
