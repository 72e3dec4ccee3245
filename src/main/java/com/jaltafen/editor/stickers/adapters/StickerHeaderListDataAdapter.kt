/*
 * Shows a vertical list of sticker categories. Each row holds the category name, a horizontal list
 * of that category's elements and a "more" button. updateData swaps in a new list and rebinds
 * every row. Each bind creates a fresh StickerSectionListDataAdapter and passes it the current
 * onImageClick, so sticker taps reach the caller through that callback. onMoreClick is looked up
 * only when the button is tapped.
 */
package com.jaltafen.editor.stickers.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.editor.R
import com.jaltafen.editor.models.AddonCategory
import com.jaltafen.editor.models.AddonElement

class StickerHeaderListDataAdapter(
    private var dataList: ArrayList<AddonCategory>?
) : RecyclerView.Adapter<StickerHeaderListDataAdapter.ItemRowHolder>() {

    /**
     * Each inner adapter takes this value at bind time, so rows already bound keep the old
     * callback until they are bound again.
     */
    var onImageClick: ((element: AddonElement) -> Unit)? = null
    var onMoreClick: ((category: AddonCategory) -> Unit)? = null

    /**
     * Keeps the given list itself rather than a copy, and redraws every row, so a change in the
     * number of rows is handled.
     */
    fun updateData(subCategoryList: ArrayList<AddonCategory>) {
        this.dataList = subCategoryList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(itemRowHolder: ItemRowHolder, position: Int) {

        val sectionName: String = dataList?.get(position)?.name ?: ""
        val itemsSingleRow: ArrayList<AddonElement> = dataList?.get(position)?.elements!!

        itemRowHolder.itemTitle.text = sectionName

        // A new inner adapter on each bind makes a recycled row show the elements of its new
        // position instead of its old one.
        val itemListDataAdapter = StickerSectionListDataAdapter(
            itemsSingleRow,
            onImageClick
        )

        itemRowHolder.recyclerViewList.setHasFixedSize(true)
        itemRowHolder.recyclerViewList.layoutManager = LinearLayoutManager(itemRowHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemRowHolder.recyclerViewList.adapter = itemListDataAdapter
        itemRowHolder.recyclerViewList.isNestedScrollingEnabled = false

        itemRowHolder.btnMore.setOnClickListener {
            // The position is read at tap time, so moved rows still report the right category; a
            // position of -1 or one past the end finds nothing and calls nothing.
            dataList?.getOrNull(itemRowHolder.adapterPosition)?.let {
                onMoreClick?.invoke(it)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemRowHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_sicker_header_item, null)
        return ItemRowHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never called.
        return dataList?.size ?: 0
    }

    inner class ItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemTitle: TextView = view.findViewById<View>(R.id.itemTitle) as TextView
        var recyclerViewList: RecyclerView = view.findViewById<View>(R.id.recyclerViewList) as RecyclerView
        var btnMore: TextView = view.findViewById<View>(R.id.btnMore) as TextView
    }
}
