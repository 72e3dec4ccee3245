/*
 * Adapts a list of Photo to DesignEditorTrayPhoto thumbnails, using one view type. setItems
 * replaces the whole list, then notifies the RecyclerView and calls the container's refresher.
 */
package com.jaltafen.designeditor.view.tray

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.designeditor.dto.Photo

class TrayAdapter(containerRefresher: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Photo>()
    /**
     * Held strongly, so the callback lives as long as the adapter.
     */
    private val containerRefresher: () -> Unit = containerRefresher

    private fun refresh() {
        // Every item rebinds, because nothing tracks which items changed.
        notifyDataSetChanged()
        containerRefresher()
    }

    override fun getItemCount() = items.size

    inner class TrayViewHolder(val view: DesignEditorTrayPhoto) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Holders of any other type are left unbound; onCreateViewHolder only makes
         * TrayViewHolder.
         */
        when (holder) {
            is TrayViewHolder -> {
                holder.view.setPhoto(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = DesignEditorTrayPhoto(context)
        return TrayViewHolder(view)
    }

    fun setItems(newItems: List<Photo>) {
        this.items.clear()
        // addAll copies the elements, so later changes to the caller's list are not seen.
        this.items.addAll(newItems)
        this.refresh()
    }
}
