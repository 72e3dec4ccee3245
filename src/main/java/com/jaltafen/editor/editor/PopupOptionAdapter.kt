/*
 * Renders FilterItem options as popup rows with a name, an icon and an optional divider, dimming
 * disabled options. Row clicks are forwarded to a RecyclerviewCallbacks listener. addAlertFilter
 * replaces the whole list and redraws it, and clicks index optionList by adapter position.
 */
package com.jaltafen.editor.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.editor.R

class PopupOptionAdapter(val context: Context) :
    RecyclerView.Adapter<PopupOptionAdapter.MyViewHolder>() {
    var optionList: MutableList<FilterItem> = ArrayList()
    var callback: RecyclerviewCallbacks? = null
    private var selectedItem = -1

    fun addAlertFilter(filers: List<FilterItem>) {
        // toMutableList makes a copy, so later changes to the caller's list are not seen, and
        // notifyDataSetChanged redraws every row.
        this.optionList = filers.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    /**
     * Stores pos and refreshes only that row.
     */
    fun selectedItem(pos: Int) {
        this.selectedItem = pos
        notifyItemChanged(pos)
    }

    fun setOnClick(click: RecyclerviewCallbacks) {
        this.callback = click
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = optionList[position]
        holder.tvName.text = data.name
        holder.imageView.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                data.icon
            )
        )
        // Only the third row (position 2) shows the divider, and every other row hides it.
        holder.devider.visibility = if (position==2) View.VISIBLE else View.GONE

        // Alpha is set in both branches because a recycled view keeps the alpha of the row it
        // showed before.
        if(data.isDisabled){
            holder.itemView.alpha = 0.5f
        }else{
            holder.itemView.alpha = 1.0f
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_popup_list, parent, false)
        return MyViewHolder(view)

    }

    inner class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvName: TextView
        var imageView: ImageView
        var devider: View

        init {
            tvName = itemView.findViewById(R.id.tvEdit)
            imageView = itemView.findViewById(R.id.imageViewEdit)
            devider = itemView.findViewById(R.id.divider)
            setClickListener(itemView)
        }

        private fun setClickListener(itemView: View) {

            itemView.setOnClickListener {
                val pos = adapterPosition
                // During a layout change a click can report NO_POSITION, and it is ignored rather
                // than indexing optionList with -1.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback?.onItemClick(it, pos, optionList[pos])
            }
        }

    }
}
