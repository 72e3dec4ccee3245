/*
 * Shows gallery photos as a RecyclerView grid, loading each thumbnail with Glide into one of two
 * ImageViews per cell. When the item at position 0 has isAddImage set, it is drawn as an
 * accent-tinted "add photos" tile instead. Callers change the data through updateList,
 * updateListItemAt and deleteListItemAt, which edit the held list directly and then notify
 * RecyclerView. The adapter keeps the caller's list reference, so outside edits to that list also
 * change what is shown. Taps look up the item at the holder's current position and pass it to
 * onItemClick.
 */
package com.jaltafen.editor.gallery

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto

class GalleryAdapter internal constructor(private val context: Context, private var designGalleryPhotoList: ArrayList<DesignGalleryPhoto>?) :
    RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Set by the caller; while it is null, taps do nothing.
     */
    var onItemClick: ((DesignGalleryPhoto) -> Unit)? = null
    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is drawn.
        return designGalleryPhotoList?.size ?: 0
    }

    fun updateList(designGalleryPhotos: ArrayList<DesignGalleryPhoto>?) {
        designGalleryPhotoList = designGalleryPhotos
        notifyDataSetChanged()
    }

    fun updateListItemAt(index: Int, designGalleryPhoto: DesignGalleryPhoto?) {
        // An index outside the list throws, and so does a null photo when the list exists. A null
        // list makes this a no-op, but the change is still notified.
        designGalleryPhotoList?.set(index, designGalleryPhoto!!)
        notifyItemChanged(index)
    }

    fun deleteListItemAt(index: Int) {
        designGalleryPhotoList?.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first item may be the "add photos" placeholder tile
        if (position == 0 && designGalleryPhotoList?.get(position)?.isAddImage == true) {
            holder.imageViewPlus.visibility = View.VISIBLE
            holder.imageViewPlus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_photos))
            holder.imageViewPlus.setColorFilter(Color.parseColor(DynamicColors.accentColor.dark))
            val accentColorHexNoHash = DynamicColors.accentColor.dark.replace("#", "")
            holder.imageViewPlus.setBackgroundColor(Color.TRANSPARENT)
            // Both views must sit directly inside a FrameLayout in image_layout, or this cast
            // throws.
            val imageViewContainer = holder.imageViewPlus.parent as FrameLayout
            // Puts 26 in front as the alpha byte of an #AARRGGBB string, giving a translucent
            // accent tint, e.g. "#FF5722" becomes "#26FF5722". This only parses if the accent is a
            // six-digit #RRGGBB value.
            imageViewContainer.setBackgroundColor(Color.parseColor("#26${accentColorHexNoHash}"))
            holder.imageView.visibility = View.GONE
        } else {
            holder.imageView.visibility = View.VISIBLE
            holder.imageViewPlus.visibility = View.GONE
            // The preview URL is preferred; the source URL is only the fallback.
            if (designGalleryPhotoList?.get(position)?.previewUrl.isNullOrEmpty()) {
                if (!designGalleryPhotoList?.get(position)?.sourcePictureUrl.isNullOrEmpty()) {
                    loadImage(holder, designGalleryPhotoList?.get(position)?.sourcePictureUrl ?: "")
                    val imageContainer = holder.imageView.parent as FrameLayout
                    imageContainer.setBackgroundColor(Color.TRANSPARENT)
                }
            } else {
                loadImage(holder, designGalleryPhotoList?.get(position)?.previewUrl ?: "")
                val imageContainer = holder.imageView.parent as FrameLayout
                imageContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.image_layout, parent, false)
        val viewHolder = ViewHolder(v)
        viewHolder.itemView.setOnClickListener {
            // Outside a bound position, adapterPosition is -1, so getOrNull returns null and the
            // tap is ignored.
            designGalleryPhotoList?.getOrNull(viewHolder.adapterPosition)?.let { item ->

                onItemClick?.invoke(item)

            }
        }
        return viewHolder


    }

    inner class ViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.imageView)

        var imageViewPlus: ImageView = view.findViewById(R.id.imageViewPlus)


    }

    private fun loadImage(viewHolder: ViewHolder, imageUrl: String) {

        // ALL keeps both the original download and the resized result on disk.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .thumbnail()
            .into(viewHolder.imageView)
    }
}
