/*
 * Shows a grid of small previews, one for each layout schema. Binding a row sizes its container
 * from the screen width and the editor page's aspect ratio. It then asks LayoutManager for frames
 * that fit that area and adds one placeholder view per frame. Image frames become plain colored
 * blocks, and every other type becomes a dashed box with a centered text icon. A click looks up
 * the schema at the holder's current position and passes it to onItemClick, while updateList swaps
 * the whole list and redraws every row.
 */
package com.jaltafen.editor.layouts

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.editor.LayoutManager
import com.jaltafen.editor.models.Frame
import com.jaltafen.editor.models.LayoutSchema
import com.jaltafen.editor.models.config.getLayoutPreviewSpace

class LayoutAdapter(
    private val context: Context,
    private var layoutSchemaList: ArrayList<LayoutSchema>?,
    val layoutManager: LayoutManager,
) : RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {
    /**
     * Set by the host after the adapter is built; while it is null, clicks do nothing.
     */
    var onItemClick: ((LayoutSchema) -> Unit)? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var frameLayout: FrameLayout = view.findViewById(R.id.frameLayoutContainer)
    }

    private fun drawLayoutElement(
        frameList: ArrayList<Frame>,
        viewHolderLayout: ViewHolder,
    ) {
        // Each frame becomes one child, with its size truncated to whole pixels and its position
        // taken from the frame's own x and y.
        for (frame in frameList) {
            val layoutParamsChild =
                FrameLayout.LayoutParams(
                    frame.width.toInt(),
                    frame.height.toInt()
                )
            var child: View? = null
            // Any type other than the IMAGE value takes the text branch, including types that
            // match no known media type.
            if (frame.type == MediaType.IMAGE.value) {
                child = View(viewHolderLayout.itemView.context)
                child.layoutParams = layoutParamsChild
                child.setBackgroundColor(context.getColor(R.color.secondaryBackground))
            } else {
                val textIcon = ImageView(viewHolderLayout.itemView.context)
                textIcon.setImageResource(R.drawable.ic_t)

                val textFrame = FrameLayout(context)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                )

                // With center gravity the icon sits in the middle of a box that is as large as the
                // frame.
                layoutParams.gravity = Gravity.CENTER

                textIcon.layoutParams = layoutParams
                textFrame.addView(textIcon)

                textFrame.background = ContextCompat.getDrawable(
                    viewHolderLayout.itemView.context, R.drawable.bg_border_gray_dashed
                )

                textIcon.alpha = 1f
                textIcon.setPadding(4, 4, 4, 4)
                textIcon.bringToFront()

                // A parent's alpha also dims its children, so the icon is drawn at this reduced
                // opacity despite its own alpha of 1.
                textFrame.alpha = 0.7f
                textFrame.layoutParams = layoutParamsChild
                child = textFrame
            }
            child.x = frame.x.toFloat()
            child.y = frame.y.toFloat()
            // Children are only ever added here; holders are marked non-recyclable when bound, so
            // one holder's views do not carry over to another schema.
            viewHolderLayout.frameLayout.addView(child)
        }
    }

    private fun generateLayout(
        layoutSchema: LayoutSchema?,
        holder: ViewHolder
    ) {
        // Calculate Aspect Ratio
        val pageWidth = EditorManager.pageWidth!!
        // Both page dimensions must already be set on EditorManager; otherwise the non-null
        // assertion throws.
        val pageHeight = EditorManager.pageHeight!!

        // Calculate Container Width and Height
        val width: Double = context.resources.displayMetrics.widthPixels / 2.0 - 50
        val height: Double = (pageHeight / pageWidth) * width

        val params = holder.frameLayout.layoutParams
        if (params != null) {
            params.width = width.toInt()
        }
        params.height = height.toInt()
        holder.frameLayout.layoutParams = params

        // Subtract the container's padding
        val modifiedHeight = height -
                (holder.frameLayout.paddingBottom +
                        holder.frameLayout.paddingTop)
        // Frames are generated for the padded content area only, so they fit inside the
        // container's padding.
        val modifiedWidth = width -
                (holder.frameLayout.paddingStart +
                        holder.frameLayout.paddingEnd)

        // The preview spacing comes from the editor config's product type and is null when the
        // config or the product type is missing.
        val frameList: ArrayList<Frame> =
            layoutManager.generateLayout(
                modifiedHeight,
                modifiedWidth,
                layoutSchema,
                DesignDataSource.editorConfig?.productType?.let {
                    it.getLayoutPreviewSpace()
                }
            )
        drawLayoutElement(frameList, holder)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return layoutSchemaList?.size ?: 0
    }

    fun updateList(layoutSchemaList: ArrayList<LayoutSchema>?) {
        this.layoutSchemaList = layoutSchemaList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int,
    ) {
        // Holders are kept out of the recycle pool because each one holds views built for a single
        // schema.
        viewHolder.setIsRecyclable(false)
        generateLayout(layoutSchemaList?.get(position), viewHolder)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view: View = inflater.inflate(R.layout.view_layout, viewGroup, false)
        val holder = ViewHolder(view)
        holder.itemView.setOnClickListener {
            //Emit event to parent fragment
            layoutSchemaList?.getOrNull(holder.adapterPosition)?.let {
                onItemClick?.invoke(it)
            }
        }
        return holder
    }
}
