/*
 * Fills one album cell with its cover image, loaded through Glide, and its title.
 */
package com.jaltafen.uploader.picker.localpicker.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltafen.uploader.R
import com.jaltafen.uploader.picker.providers.local.model.AlbumItem

internal class AlbumViewHolder(private val view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * An album named exactly ALL_MEDIA_ALBUM_NAME shows the localized camera roll label; any other
     * name is shown as it is.
     */
    fun bind(
        album: AlbumItem,
    ) = with(itemView) {

        // show image
        Glide.with(view).load(album.coverImagePath).into(view.findViewById<ImageView>(R.id.albumImage))

        // album title
        view.findViewById<TextView>(R.id.albumTitle).text =
            if (album.name == "ALL_MEDIA_ALBUM_NAME") view.context.getString(R.string.camera_roll) else album.name
    }
}
