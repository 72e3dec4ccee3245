/*
 * Shows RemoteImage thumbnails in a grid, each with a selection marker. Whether a cell shows as
 * selected comes from viewModel.isSelect at bind time, not from the item's own flag. setDataChange
 * copies that flag into the list and redraws a single cell. Taps report the adapter position to
 * the listener through a weak reference, as in AlbumAdapter.
 */
package com.jaltafen.uploader.picker.remotepicker.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.listeners.OnclickRecyclerListener
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.models.RemoteImage
import java.lang.ref.WeakReference

class GridAdapter(
    private val viewModel: PickerViewModel,
    private val context: Context,
    internal var mediaItems: ArrayList<RemoteImage>,
    private val recyclerListener: OnclickRecyclerListener
) :
    RecyclerView.Adapter<GridAdapter.ImageViewHolder>() {

    override fun getItemCount(): Int =
        mediaItems.size

    /**
     * Copies only isSelected into the stored item, then notifyItemChanged re-runs onBindViewHolder
     * for that cell; a position outside mediaItems throws IndexOutOfBoundsException.
     */
    fun setDataChange(position: Int, remoteImage: RemoteImage) {
        mediaItems[position].isSelected = remoteImage.isSelected
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = mediaItems[position]

        val options: RequestOptions = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        // Loads use the adapter's constructor context rather than the item view's context.
        Glide.with(context)
            .load(image.url)
            .apply(options)
            .into(holder.thumbnail)

        // A selected cell gets radiobutton_on tinted with SRC_IN, which replaces the drawable's
        // colours with the accent while keeping its alpha; an unselected cell gets radiobutton_off
        // untinted.
        val resId: Drawable?
        if (viewModel.isSelect(image)) {
            resId = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_radiobutton_on)
            // Color.parseColor expects a string such as "#FF5722" and throws
            // IllegalArgumentException for an unparsable accentColor.
            resId?.colorFilter =
                PorterDuffColorFilter(Color.parseColor(PickerActivity.accentColor), PorterDuff.Mode.SRC_IN)
        } else {
            resId = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_radiobutton_off)
        }
        holder.imgSelect.setImageDrawable(resId)
        // Moves the marker after the thumbnail in its parent's child order, so it is drawn on top.
        holder.imgSelect.bringToFront()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image, parent, false)
        return ImageViewHolder(view, recyclerListener)
    }

    inner class ImageViewHolder(itemView: View, listener: OnclickRecyclerListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var thumbnail: ImageView = itemView.findViewById(R.id.image_thumbnail)
        internal var imgSelect: ImageView = itemView.findViewById(R.id.image_select)
        /**
         * Held weakly so the holder doesn't keep the listener alive; a collected listener makes
         * taps do nothing.
         */
        private val listenerWeakReference: WeakReference<OnclickRecyclerListener> = WeakReference(listener)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition may be NO_POSITION (-1) during layout changes and is forwarded as
            // is.
            listenerWeakReference.get()?.onClickListener(adapterPosition)
        }
    }

}
