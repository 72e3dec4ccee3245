/*
 * A Glide target for photos inside layout frames; it shows the bitmap and hands crop work to the
 * editor manager.
 */
package com.jaltafen.editor.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.editor.models.Media

/**
 * Receives the bitmap of a photo placed in a layout frame: image is the frame's ImageView, container the frame's
 * element view. The photo is fitted to the frame when the media has no stored photo position yet.
 */
internal class LayoutBitmapLoadTarget(
    private val image: ImageView,
    private val media: Media?,
    private val fragment: EditorFragment,
    private val container: View
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        image.setImageBitmap(resource)
        // Runs on the frame's element view, not the image, and before the media check, so it
        // happens even without media.
        fragment.editorManager.getPhotoEditor().handleDefaultImage(container)
        // With no media there is nothing to store a crop in, so the photo is shown uncropped.
        val item = media ?: return
        if (item.px == null || item.py == null) {
            fragment.editorManager.updateCropParameters(resource, item, image, container)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
