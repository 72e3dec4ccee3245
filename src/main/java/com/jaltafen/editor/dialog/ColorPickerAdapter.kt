/*
 * Supplies a RecyclerView adapter that shows a row of round color swatches, highlights one as
 * selected and reports taps to a listener. The colors come from the caller or from an integer
 * array resource, whose first entry becomes a picker item drawn with a gradient icon instead of a
 * flat fill. Selection is held both in each ColorModel's isSelected flag and in
 * selectedColorModel. A tap clears the old flag, sets the new one, rebinds every row and then
 * calls the listener.
 */
package com.jaltafen.editor.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.editor.R

class ColorPickerAdapter(
    context: Context,
    private val colorPickerColors: List<ColorModel>,
    selectedColor: Int
) :
    RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {
    private var onColorPickerClickListener: OnColorPickerClickListener? = null
    private var selectedColorModel: ColorModel? = null
    private var context: Context = context
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Flags every model whose colorCode equals selectedColor; if several match, all are flagged
     * but selectedColorModel ends on the last one, and if none match nothing is selected.
     */
    init {
        for (m in colorPickerColors) {
            if (m.colorCode == selectedColor) {
                selectedColorModel = m
                selectedColorModel?.isSelected = true
            }
        }
    }

    /**
     * Uses the resource colors with Color.WHITE preselected, so a row starts selected only if the
     * array contains white.
     */
    constructor(context: Context) : this(
        context,
        getDefaultColors(context),
        Color.WHITE
    ) {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    /**
     * Same resource colors as the no-color constructor, but preselects initialColor instead of
     * white.
     */
    constructor(context: Context, initialColor: Int) : this(
        context,
        getDefaultColors(context),
        initialColor
    ) {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return colorPickerColors.size
    }

    /**
     * ColorModel does not override equals, so indexOf compares by identity; it returns -1 while
     * nothing is selected.
     */
    fun getSelectedColorPosition(): Int {
        return colorPickerColors.indexOf(selectedColorModel)
    }

    fun setOnColorPickerClickListener(onColorPickerClickListener: OnColorPickerClickListener?) {
        this.onColorPickerClickListener = onColorPickerClickListener
    }

    @SuppressLint("CheckResult", "RecyclerView")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // check if this is selected
        if (colorPickerColors[position].isSelected) {
            // Selected rows get bg_circle_selected and others bg_circle; the picker branch below
            // may then replace this background.
            holder.colorPickerView.background = AppCompatResources.getDrawable(
                holder.itemView.context,
                R.drawable.bg_circle_selected
            )
        } else {
            holder.colorPickerView.background = AppCompatResources.getDrawable(
                holder.itemView.context,
                R.drawable.bg_circle
            )
        }
        // Check the picker option
        if (colorPickerColors[position].isPicker) {
            // The picker item always shows ic_gradient, overwriting the circle chosen above
            // whatever its selection state.
            holder.colorPickerView.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.ic_gradient
            )
            // set the picker drawable
        } else {
            // this is a simple color option, so we have to set the item background to color specified
            if (holder.colorPickerView.background is VectorDrawable) {
                // this item has been changed to picker , change it to normal
                holder.colorPickerView.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_circle
                )
            }
            // set the background color with selected color
            val gradientDrawable =
                holder.colorPickerView.background as GradientDrawable
            // The cast relies on the circle backgrounds being GradientDrawable; setColor fills the
            // swatch with the model's colorCode.
            gradientDrawable.setColor(colorPickerColors[position].colorCode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params without adding it
        // to the parent.
        val view = inflater.inflate(R.layout.row_color, parent, false)
        return ViewHolder(view)
    }

    interface OnColorPickerClickListener {
        fun onColorPickerClickListener(model: ColorModel)
    }

    /**
     * isSelected and isPicker are mutable, and onBindViewHolder reads both on every bind.
     */
    class ColorModel(val colorCode: Int, var isSelected: Boolean = false, var isPicker: Boolean = false)

    companion object {
        /**
         * Index 0 of R.array.color_list becomes the picker item and the rest become plain
         * swatches. For example, three entries give [picker(c0), c1, c2], and an empty array gives
         * an empty list.
         */
        fun getDefaultColors(context: Context): List<ColorModel> {
            // initialize and return a default color list here
            val defaultColors: IntArray = context.resources.getIntArray(R.array.color_list)
            val colorPickerColors: ArrayList<ColorModel> = ArrayList<ColorModel>()
            for ((index, i) in defaultColors.withIndex()) {
                if (index == 0) {
                    setFirstItemAsColorPicker(i, colorPickerColors)
                } else {
                    colorPickerColors.add(ColorModel(i))
                }
            }
            return colorPickerColors
        }

        private fun setFirstItemAsColorPicker(element: Int , colorPickerColors : ArrayList<ColorModel>) {
            val colorModel = ColorModel(element)
            colorModel.isPicker =true
            colorPickerColors.add(colorModel)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var colorPickerView: View

        init {
            colorPickerView = itemView.findViewById(R.id.color_picker_view)
            // The listener is attached once per holder, so the position is read at click time
            // rather than at bind time.
            itemView.setOnClickListener { v: View? -> handleItemSelection() }
        }

        private fun handleItemSelection() {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder is detached or its position is
            // pending, and such taps are ignored.
            if (position == RecyclerView.NO_POSITION) return
            // Clearing the previous flag first keeps at most one row flagged after the refresh.
            if (selectedColorModel != null) selectedColorModel!!.isSelected = false
            colorPickerColors[position].isSelected = true
            selectedColorModel = colorPickerColors[position]
            // A full refresh redraws both the previously selected row and the newly selected row.
            notifyDataSetChanged()
            if (onColorPickerClickListener != null) {
                // The listener receives the tapped model, including the picker item; nothing is
                // called when no listener is set.
                onColorPickerClickListener?.onColorPickerClickListener(colorPickerColors[position])
            }
        }
    }
}
