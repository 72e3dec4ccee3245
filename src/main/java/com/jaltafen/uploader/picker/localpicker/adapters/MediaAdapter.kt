/*
 * Binds a list of local images to grid cells and reports a tapped image through the callback. The
 * PickerActivity is passed to every view holder so each one can reach the shared view model.
 */
package com.jaltafen.uploader.picker.localpicker.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.uploader.R
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.providers.local.model.LocalImage

internal class MediaAdapter(val activity: PickerActivity, private val clickListener: (LocalImage) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers may swap or edit this list, but must notify the adapter afterwards, since nothing
     * here does.
     */
    var mediaList: MutableList<LocalImage> = mutableListOf()

    override fun getItemCount(): Int = mediaList.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = mediaList[position]
        (holder as MediaViewHolder).bind(image)
        // The listener is set again on every bind, so a recycled cell reports its current image.
        holder.itemView.setOnClickListener { clickListener(image) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.image, parent, false)
        return MediaViewHolder(activity, view)
    }
}
