/*
 * Shows fonts as preview images in a RecyclerView, with a check mark on the font flagged as
 * selected, and reports taps to an OnItemSelected callback. The filter narrows the list by a
 * case-insensitive match on the font name. publishResults swaps the list that getItemCount,
 * onBindViewHolder and the click handler all read, so taps resolve against what is on screen.
 */
package com.jaltafen.editor.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.jaltafen.editor.R
import com.jaltafen.editor.models.Font
import java.util.ArrayList
import java.util.Locale

class FontAdapter(
    private val onItemSelected: OnItemSelected,
    private val fontList: ArrayList<Font>,
) : RecyclerView.Adapter<FontAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as fontList, not a copy, so changes to the Font objects
     * in one are seen in the other.
     */
    private var filteredFontList = arrayListOf<Font>()

    init {
        filteredFontList = fontList
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageViewFontName: ImageView = itemView.findViewById(R.id.ImageViewFontName)
        var fontImageViewSelected: ImageView = itemView.findViewById(R.id.fontImageViewSelected)
        init {
            itemView.setOnClickListener {
                // Reads from the filtered list, so a tap on row 0 after filtering yields the first
                // match, not the first font overall.
                val listItem = filteredFontList[layoutPosition]
                onItemSelected.onActionSelected(listItem)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraints: CharSequence?): FilterResults {
                // An empty or null-text query returns the whole fontList unchanged; otherwise a
                // new list holds the matches.
                val filtered = if (constraints.toString().isEmpty()) {
                    fontList
                } else {
                    // Substring match on lowercased names: "ROB" matches a font named "Roboto",
                    // and fonts with a null name never match.
                    fontList.filterTo(arrayListOf()) { font ->
                        font.name?.lowercase(Locale.ROOT)?.contains(constraints.toString().lowercase(Locale.ROOT)) == true
                    }
                }
                return FilterResults().apply {
                    this.values = filtered
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                filteredFontList = filterResults?.values as ArrayList<Font>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredFontList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val font = filteredFontList[position]
        Glide.with(holder.imageViewFontName.context)
            .load(font.previewUrl)
            .override(SIZE_ORIGINAL)
            .into(holder.imageViewFontName)
        // The check mark follows each Font's own isSelected flag, which the caller sets before
        // asking for a redraw.
        holder.fontImageViewSelected.visibility = if (font.isSelected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_font, parent, false)

        return ViewHolder(view)
    }

    /**
     * Implemented by the host so it learns which Font was tapped.
     */
    interface OnItemSelected {
        fun onActionSelected(font: Font)
    }
}
