/*
 * Glide target that shows the loaded bitmap in the given ImageView and then has the fragment's
 * editorManager compute crop parameters for the media from that bitmap.
 */
package com.jaltafen.editor.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltafen.editor.models.Media

internal class CropImageTarget(private val imageView: ImageView, private val media: Media, private val fragment: EditorFragment, private val rootView: View) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
        // Runs after setImageBitmap, so the ImageView already holds this bitmap when the crop
        // parameters are computed.
        fragment.editorManager.updateCropParameters(resource, media, imageView, rootView)
    }
    override fun onLoadCleared(placeholder: Drawable?) {}
}
