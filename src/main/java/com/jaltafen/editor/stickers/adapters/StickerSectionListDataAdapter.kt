/*
 * Lays out one category's sticker elements. Each cell loads the element's preview with Glide,
 * center-cropped, and shows its price. Tapping the image passes that element to the caller's
 * callback. The listener is set once per holder when it is created, and it reads the holder's
 * position at tap time, so it stays correct as the holder is recycled.
 */
package com.jaltafen.editor.stickers.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jaltafen.editor.R
import com.jaltafen.editor.models.AddonElement

class StickerSectionListDataAdapter(
    private val itemsList: java.util.ArrayList<AddonElement>?,
    private val onImageClick: ((AddonElement) -> Unit)?
) : RecyclerView.Adapter<StickerSectionListDataAdapter.SingleItemRowHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SingleItemRowHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_sticker_item, null)

        val viewHolder = SingleItemRowHolder(view)
        // A single listener per holder serves every element the holder later shows, because the
        // index comes from adapterPosition when tapped.
        viewHolder.itemImage.setOnClickListener {
            onImageClick?.invoke(itemsList!![viewHolder.adapterPosition])
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: SingleItemRowHolder, position: Int) {
        val singleItem = itemsList!![position]
        // Calling into() on a recycled view replaces any image load still pending for it, so a
        // previous element's preview does not appear late.
        Glide.with(holder.itemView.context)
            .load(singleItem.preview)
            .centerCrop()
            .into(holder.itemImage)

        holder.stickerTextViewPrice.text = singleItem.price
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so the list is never indexed on bind.
        return itemsList?.size ?: 0
    }

    class SingleItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemImage: ImageView = view.findViewById<View>(R.id.itemImage) as ImageView
        var badgeTextView: TextView = view.findViewById<View>(R.id.badgeTextView) as TextView
        var stickerTextViewPrice: TextView = view.findViewById<View>(R.id.stickerTextViewPrice) as TextView

    }
}
