/*
 * Shows a bitmap snapshot of a dragged page or image, drawn at a reduced scale about its center,
 * with an optional action badge in the top left corner. The snapshot and all three badge bitmaps
 * are built once during construction. setBadge only switches which prebuilt badge onDraw overlays,
 * and triggers a redraw.
 */
package com.jaltafen.photobook

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

/**
 * Scale at which the dragged view's bitmap is drawn.
 */
private const val SHADOW_RESIZE_FACTOR = 0.9f

@SuppressLint("ViewConstructor")
internal class DragView(
    draggedView: View,
    private val type: Type
) : AppCompatImageView(draggedView.context) {

    private var sourceViewLeft = 0
    private var sourceViewRight = 0
    private var sourceViewBottom = 0
    private var sourceViewTop = 0
    /**
     * This is built during construction, so loadBitmapFromView already relies on type, which the
     * constructor sets before this initializer runs.
     */
    private val draggedViewBitmap: Bitmap = loadBitmapFromView(draggedView)
    private val addBadge: Bitmap = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.ADD)
    private val swapBadge: Bitmap = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.REPLACE)
    private val removeBadge: Bitmap = MaterialIconsUtils.getImageInCircle(context, BadgeDrawData.REMOVE)
    private var badgeType: DragBadgeType = DragBadgeType.NONE

    init {
        setImageBitmap(draggedViewBitmap)
    }

    private fun copyViewDimensions(draggedView: View) {
        sourceViewLeft = draggedView.left
        sourceViewRight = draggedView.right
        sourceViewBottom = draggedView.bottom
        sourceViewTop = draggedView.top
    }

    private fun getScaledHeight(view: View, scaledWidth: Float): Int {
        // Keeps the aspect ratio: a 200 by 300 view with scaledWidth 100 gives a ratio of 0.5 and
        // a height of 150.
        val normalizedRatio = ((scaledWidth) / (view.right - view.left))
        val width = view.bottom - view.top
        return (width * normalizedRatio).toInt()
    }

    private fun layoutImage(view: View) {

        val scaledWidth = resources.getDimension(R.dimen.dragged_image_width)
        val right = view.left + scaledWidth.toInt()
        val scaledHeight = getScaledHeight(view, scaledWidth)
        val bottom = view.top + scaledHeight
        view.layout(view.left, view.top, right, bottom)
    }

    private fun layoutView(view: View) {
        if (type == Type.IMAGE) {
            layoutImage(view)
        } else {
            view.layout(view.left, view.top, view.right, view.bottom)
        }
    }

    /**
     * Saves the view's bounds, lays it out for the drag type, puts the saved bounds back, then
     * renders the view at its resulting width and height into a new ARGB_8888 bitmap.
     */
    private fun loadBitmapFromView(view: View): Bitmap {
        copyViewDimensions(view)
        layoutView(view)
        restoreViewDimensions(view)
        val returnedBitmap =
            Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    private fun restoreViewDimensions(view: View) {
        view.layout(sourceViewLeft, sourceViewTop, sourceViewRight, sourceViewBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Scaling about the center keeps the snapshot centered: at width 200 the pivot is 100, so
        // the left edge is drawn at x 10. save and restore keep this scale off the badge.
        canvas.scale(SHADOW_RESIZE_FACTOR, SHADOW_RESIZE_FACTOR, width / 2f, height / 2f)
        canvas.drawBitmap(draggedViewBitmap, 0f, 0f, null)
        canvas.restore()
        canvas.drawBitmap(
            when (badgeType) {
                DragBadgeType.ADD -> addBadge
                DragBadgeType.SWAP -> swapBadge
                DragBadgeType.REMOVE -> removeBadge
                // NONE returns from onDraw, so no badge is drawn.
                DragBadgeType.NONE -> return
            },
            0f, 0f, null
        )
    }

    fun setBadge(badgeType: DragBadgeType) {
        this.badgeType = badgeType
        invalidate()
    }

    enum class Type {
        IMAGE,
        PAGE
    }

    enum class DragBadgeType {
        ADD, SWAP, REMOVE, NONE
    }
}
