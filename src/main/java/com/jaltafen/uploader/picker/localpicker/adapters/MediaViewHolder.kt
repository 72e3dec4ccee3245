/*
 * Draws one image cell: a Glide thumbnail with a radio-button overlay. The overlay is checked and
 * tinted with the accent colour when the shared view model reports the image as selected, and
 * unchecked otherwise. Because the state is read at bind time, a cell only changes after the
 * adapter rebinds it.
 */
package com.jaltafen.uploader.picker.localpicker.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltafen.uploader.R
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.providers.local.model.LocalImage

internal class MediaViewHolder(
    private val activity: PickerActivity,
    private val view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * This is fetched again on every bind from the activity's ViewModelProvider, which returns the
     * same activity-scoped instance each time.
     */
    private lateinit var viewModel: PickerViewModel

    fun bind(localImage: LocalImage) = with(itemView) {
        // create view model
        viewModel = ViewModelProvider(this@MediaViewHolder.activity).get(PickerViewModel::class.java)

        Glide.with(view).load(localImage.path).into(view.findViewById<ImageView>(R.id.image_thumbnail))

        val imageView = view.findViewById<ImageView>(R.id.image_select)
        // If getDrawable returns null, setImageDrawable(null) clears the indicator.
        var drawable: Drawable? = null
        if (viewModel.isSelect(localImage)) {
            drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_radiobutton_on)
            // SRC_IN replaces the icon's colour with the accent while keeping its shape.
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            drawable?.colorFilter = PorterDuffColorFilter(
                Color.parseColor(PickerActivity.accentColor),
                PorterDuff.Mode.SRC_IN
            )
        } else
            drawable =
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_radiobutton_off)
        imageView.setImageDrawable(drawable)
        // Raises the indicator above the thumbnail among its siblings in the parent.
        imageView.bringToFront()
    }
}
