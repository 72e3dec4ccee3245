/*
 * A Glide target that puts a loaded photo into an editor element and lets the editor manager
 * finish it.
 */
package com.jaltafen.editor.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.editor.R
import com.jaltafen.editor.models.Media

/**
 * Receives the bitmap of a design photo and shows it in the element view that setBitmapOnEditor created for it.
 * The crop is computed only for media that have no stored photo position yet (as PhotoEditorImageTarget does).
 */
internal class BitmapLoadTarget(
    private val view: View,
    private val media: Media,
    private val fragment: EditorFragment
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // If the element view has no image view with that id, the bitmap is dropped and nothing
        // else runs.
        val imageView = view.findViewById<ImageView>(R.id.imgPhotoEditorImage) ?: return
        imageView.setImageBitmap(resource)
        // Runs on the element view before any crop update, so it happens for every loaded photo.
        fragment.editorManager.getPhotoEditor().handleDefaultImage(view)
        // Only a media lacking either coordinate gets a fresh crop; once both are set, the stored
        // position is kept.
        if (media.px == null || media.py == null) {
            fragment.editorManager.updateCropParameters(resource, media, imageView, view)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
