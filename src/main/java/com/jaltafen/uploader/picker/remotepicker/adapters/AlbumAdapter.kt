/*
 * Binds Album items to rows showing a Glide-loaded, centre-cropped thumbnail and a title. The list
 * passed to the constructor is the backing list, and setData clears and refills it in place. A tap
 * on a row reaches the listener through the holder's weak reference and reports the adapter
 * position.
 */
package com.jaltafen.uploader.picker.remotepicker.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.listeners.OnclickRecyclerListener
import com.jaltafen.uploader.picker.models.Album
import java.lang.ref.WeakReference
import java.util.LinkedList

class AlbumAdapter(var albums: ArrayList<Album>, private val recyclerListener: OnclickRecyclerListener) :
    RecyclerView.Adapter<AlbumAdapter.MyImageViewHolder>() {
    /**
     * Built once per adapter and reused on every bind; RESOURCE caches the decoded, transformed
     * image rather than the original download.
     */
    private val options: RequestOptions = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    override fun getItemCount(): Int = albums.size

    /**
     * Because the constructor's list is mutated in place, a caller holding that list sees it
     * change too; a null argument leaves the adapter empty, and every row is redrawn.
     */
    fun setData(albums: LinkedList<Album>?) {
        this.albums.clear()
        if (albums != null) this.albums.addAll(albums)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyImageViewHolder, position: Int) {
        val album = albums[position]
        // Any exception during binding is printed and swallowed, so that row keeps whatever the
        // recycled holder last showed.
        try {
            Glide.with(holder.itemView.context)
                .load(album.url)
                .apply(options)
                .into(holder.imageView)

            if (TextUtils.isDigitsOnly(album.title)) {
                holder.title.text = album.title
            } else {
                holder.title.text = album.title
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.album, parent, false)
        return MyImageViewHolder(view, recyclerListener)
    }

    inner class MyImageViewHolder(itemView: View, listener: OnclickRecyclerListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal var imageView: ImageView
        internal var title: TextView
        /**
         * Held weakly so holders don't keep the listener alive; once it is collected, taps do
         * nothing.
         */
        private val listenerWeakReference: WeakReference<OnclickRecyclerListener>

        init {
            imageView = itemView.findViewById(R.id.albumImage)
            title = itemView.findViewById(R.id.albumTitle)
            listenerWeakReference = WeakReference(listener)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while layout is changing, and
            // it is passed on unchanged.
            listenerWeakReference.get()?.onClickListener(adapterPosition)
        }
    }
}
