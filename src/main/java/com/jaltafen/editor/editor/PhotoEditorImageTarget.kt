/*
 * Glide target that shows a loaded bitmap in the editor's main image view, which it finds inside
 * the given root view. It passes the bitmap, the media and that view to the fragment's
 * editorManager for crop setup.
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

internal class PhotoEditorImageTarget(private val view: View, private val media: Media, private val fragment: EditorFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The lookup runs on every delivery, so the root view must already contain
        // imgPhotoEditorImage when Glide finishes loading.
        val mainImageView = view.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        mainImageView.setImageBitmap(resource)
        // Crop parameters are only computed when the media has no stored position yet
        if(media.px == null || media.py == null){
            fragment.editorManager.updateCropParameters(resource, media, mainImageView, view)
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) {}
}
