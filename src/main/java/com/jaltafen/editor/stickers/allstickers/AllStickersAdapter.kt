/*
 * Shows a list of AddonElement items as grid cells, each loading its preview image with Glide and
 * showing its price text. Taps are passed to the optional onItemClick callback with the element
 * under the tapped cell. The list may be null, in which case no cells are shown.
 */
package com.jaltafen.editor.stickers.allstickers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jaltafen.editor.R
import com.jaltafen.editor.models.AddonElement

class AllStickersAdapter(private var clipArt: ArrayList<AddonElement>?) : RecyclerView.Adapter<AllStickersAdapter.ViewHolder>() {

    /**
     * Set by the host after construction; while it is null, taps do nothing.
     */
    var onItemClick: ((AddonElement) -> Unit)? = null

    override fun getItemCount(): Int {
        return clipArt?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.itemView.context).load(clipArt?.get(position)?.preview ?: "").into(holder.imageView)
        holder.priceTextView.text = clipArt?.get(position)?.price
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllStickersAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_sticker_item, parent, false)
        val viewHolder = ViewHolder(view)
        viewHolder.itemView.setOnClickListener {
            // Looks up the element by the holder's position at tap time rather than at creation,
            // because one holder is reused for many rows.
            clipArt?.get(viewHolder.adapterPosition)?.let {
                onItemClick?.invoke(it)
            }
        }
        return viewHolder
    }

    //region Views
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var priceTextView: TextView

        init {
            imageView = itemView.findViewById(R.id.itemImage)
            priceTextView = itemView.findViewById(R.id.stickerTextViewPrice)
        }
    }

}
//endregion
