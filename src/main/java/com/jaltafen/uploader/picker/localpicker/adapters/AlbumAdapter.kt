/*
 * Binds a list of albums to cells inflated from the album layout and reports a tapped album
 * through the constructor's callback.
 */
package com.jaltafen.uploader.picker.localpicker.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.uploader.R
import com.jaltafen.uploader.picker.providers.local.model.AlbumItem

internal class AlbumAdapter(val clickListener: (AlbumItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly and must notify the adapter themselves; the adapter never
     * notifies on its own.
     */
    val albumList = mutableListOf<AlbumItem>()

    override fun getItemCount(): Int = albumList.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val album = albumList[position]
        (holder as AlbumViewHolder).bind(album)
        // The listener is set again on every bind, so a recycled cell reports the album it now
        // shows.
        holder.itemView.setOnClickListener { clickListener(album) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.album, parent, false)
        return AlbumViewHolder(view)
    }
}
