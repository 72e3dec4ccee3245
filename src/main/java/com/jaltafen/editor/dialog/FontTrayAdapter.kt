/*
 * Lists font names in a RecyclerView, each written in its own typeface, and ends the default list
 * with a "more" item drawn as dots. getDefaultFontList builds that default list from FontLoader's
 * top ten fonts, and the one-argument constructor uses it. The text colour comes from a companion
 * flag, so every adapter instance shares it, and it is read each time a row is bound. When a row
 * is clicked, the previous font's isSelected flag is cleared, the clicked font is marked and
 * stored, and it is passed to the listener.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.editor.R
import com.jaltafen.editor.editor.FontLoader
import com.jaltafen.editor.models.Font
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FontTrayAdapter(private var context: Context, private val fontList: List<Font>) :
    RecyclerView.Adapter<FontTrayAdapter.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var onFontTrayClickListener: OnFontTrayClickListener? = null
    private var selectedFontModel: Font? = null

    companion object{
        /**
         * Changing this flag does not redraw rows that are already bound; only rows bound later
         * use the new colour.
         */
        private var isWhiteText =false
        fun getDefaultFontList(context: Context): List<Font> {
            val fontList = FontLoader.getTopTenFontItems(context)
            val moreFontElement = Font()
            moreFontElement.isMoreElement=true
            // The "more" item is added last, so it always sits at the end of the default list.
            fontList.add(moreFontElement)
            return fontList
        }

        fun isWhiteText(): Boolean {
            return isWhiteText
        }

        fun setWhiteText(whiteText: Boolean) {
            isWhiteText = whiteText
        }
    }

    /**
     * Sets context and inflater to the same values the primary constructor already gave them.
     */
    constructor(context: Context): this(context, getDefaultFontList(context)){
        this.context = context
        this.inflater  = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return fontList.size
    }

    fun setOnFontTrayClickListener(fontTrayClickListener: OnFontTrayClickListener?) {
        onFontTrayClickListener = fontTrayClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fontPreview: TextView = itemView.findViewById(R.id.fontPreview)
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The click is ignored if the holder no longer maps to an item in the adapter.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Clearing the previous choice keeps at most one font selected among those chosen
                // through this adapter; the "more" item can be selected too.
                selectedFontModel?.isSelected = false
                fontList[position].isSelected =true
                selectedFontModel =fontList[position]
                onFontTrayClickListener?.onFontSelected(fontList[position])
            }
        }
    }
    interface OnFontTrayClickListener {
        fun onFontSelected(model: Font)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind creates a new scope. Launching on Dispatchers.Main runs the body on the main
        // thread, using the position passed to this bind.
        val scope = CoroutineScope(Job() + Dispatchers.Main)
        scope.launch {
            val font = fontList[position]

            if(isWhiteText()){
                holder.fontPreview.setTextColor(Color.WHITE)
            }
            else{
                holder.fontPreview.setTextColor(Color.BLACK)
            }


            // The "more" item gets the placeholder text and keeps the view's current typeface.
            if (font.isMoreElement) {
                holder.fontPreview.setText(" . . . ")
            } else {
                holder.fontPreview.setText(font.family)
                holder.fontPreview.setTypeface(
                    FontLoader.getTypefaceForFont(
                        font,
                        holder.itemView.context
                    )
                )
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = inflater.inflate(R.layout.layout_item_font_selection, parent, false)
        return ViewHolder(mView)
    }

}
