/*
 * Draws a drag shadow: the snapshot bitmap shrunk to 90% around the view's centre, plus an
 * optional action badge in the top-left corner. Callers change the badge with setBadge, which
 * stores the type and triggers a redraw.
 */
package com.jaltafen.draganddrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatImageView

@SuppressLint("ViewConstructor")
internal class DragShadowView(
    context: Context,
    private val shadowData: DragShadowData,
) : AppCompatImageView(context) {

    /**
     * Badge bitmaps are built once at construction, so onDraw only has to pick one.
     */
    private val addBadge = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.ADD)
    private val swapBadge = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.REPLACE)
    private val removeBadge = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.REMOVE)

    private var badgeType: DragBadgeType = DragBadgeType.NONE

    /**
     * Used to avoid allocating memory during the onDraw() below
     */
    private val canvasBounds = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw the original view, scaled down to 90%
        canvas.save()
        // The bitmap is stretched into the clip rectangle and then shrunk by the scale about the
        // centre. For a 200x100 clip, the result is a 180x90 image with 10 px margins at the sides
        // and 5 px at the top and bottom.
        canvas.getClipBounds(canvasBounds)
        canvas.scale(SHADOW_RESIZE_FACTOR, SHADOW_RESIZE_FACTOR, width / 2f, height / 2f)
        canvas.drawBitmap(shadowData.bitmap, null, canvasBounds, null)
        canvas.restore()

        // Draws the badge, if any, in the top-left corner
        canvas.save()
        val badgeImage = when (badgeType) {
            DragBadgeType.ADD -> addBadge
            DragBadgeType.SWAP -> swapBadge
            DragBadgeType.REMOVE -> removeBadge
            DragBadgeType.NONE -> null
        }
        if (badgeImage != null) {
            // Undoes the view's own scaleX/scaleY about the top-left corner, so the badge keeps
            // its size when the shadow view is scaled.
            canvas.scale(1f / scaleX, 1f / scaleY, 0f, 0f)
            canvas.drawBitmap(badgeImage, 0f, 0f, null)
            canvas.restore()
        }
    }

    fun setBadge(badgeType: DragBadgeType) {
        this.badgeType = badgeType
        invalidate()
    }
}

internal const val SHADOW_RESIZE_FACTOR = 0.9f
