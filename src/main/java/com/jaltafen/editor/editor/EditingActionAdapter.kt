/*
 * Feeds a RecyclerView with editor actions, each a label, an icon and an EditorAction, and reports
 * taps back through OnItemSelected. Callers rebuild the list with updateViews or
 * updateViewsForPositionItems. Each of those clears actionList, refills it for the current editor
 * state and then calls notifyDataSetChanged. updateViews picks one of three builders: the default
 * add tools filtered by DesignDataSource.editorConfig, the text element actions, or the image
 * element actions. When isForBottomMenu is false, at most MAX_ITEM_ALLOWED rows are shown, and the
 * last of them becomes a MORE entry both when bound and when clicked.
 */
package com.jaltafen.editor.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.enums.EditorAction
import com.jaltafen.editor.common.enums.EditorTools

/**
 * isForBottomMenu turns off the row cap and the MORE slot, and gives every row a bottom margin.
 * onItemSelected receives every tap.
 */
class EditingActionAdapter(
    private val onItemSelected: OnItemSelected,
    val activity: Activity, val isForBottomMenu: Boolean
) : RecyclerView.Adapter<EditingActionAdapter.ViewHolder>() {

    /**
     * The capacity is only a starting size, not a limit. The free image list grows to 14 entries,
     * and getItemCount does the capping.
     */
    private val actionList: MutableList<ActionModel> = ArrayList(MAX_ITEM_ALLOWED)

    companion object {
        // This is the row cap outside the bottom menu. Index MAX_ITEM_ALLOWED - 1, which is 9, is
        // shown and handled as MORE instead of its own action.
        private const val MAX_ITEM_ALLOWED = 10
    }

    /**
     * The host implements this. It receives the tapped row's EditorAction, or EditorAction.MORE
     * for the overflow slot.
     */
    interface OnItemSelected {
        fun onActionSelected(editorAction: EditorAction?)
    }

    /**
     * Adds up to five add tools in a fixed order: image, text, sticker, layout, format. If
     * editorConfig or mainTools is null, every `== true` check fails and the list stays empty, so
     * the adapter shows no rows.
     */
    private fun initDefaultActionList(context: Context) {
        // Only the main tools enabled in the editor config are offered
        if (DesignDataSource.editorConfig?.mainTools?.contains(EditorTools.IMAGE) == true)
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_addImage),
                    R.drawable.ic_image,
                    EditorAction.IMAGE
                )
            )

        if (DesignDataSource.editorConfig?.mainTools?.contains(EditorTools.TEXT) == true)
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_addText),
                    R.drawable.ic_text,
                    EditorAction.TEXT
                )
            )

        if (DesignDataSource.editorConfig?.mainTools?.contains(EditorTools.STICKER) == true)
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_addSticker),
                    R.drawable.ic_stickers,
                    EditorAction.STICKERS
                )
            )

        if (DesignDataSource.editorConfig?.mainTools?.contains(EditorTools.LAYOUT) == true)
            actionList.add(
                ActionModel(
                    context.getString(R.string.layout_chooser_title),
                    R.drawable.ic_layouts,
                    EditorAction.LAYOUTS
                )
            )

        if (DesignDataSource.editorConfig?.mainTools?.contains(EditorTools.FORMAT) == true)
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_chooseFormat),
                    R.drawable.ic_formats,
                    EditorAction.FORMATS
                )
            )
    }

    /**
     * Handles three cases. An empty layout element gets only REPLACE. A filled layout element gets
     * five actions. A free element gets fourteen. The flip order differs: layout elements list
     * horizontal before vertical, while free elements list vertical first.
     */
    private fun initImageActionList(
        context: Context,
        isLayoutElement: Boolean,
        isLayoutElementEmpty: Boolean
    ) {
        if (isLayoutElement) {
            // An empty layout slot has no content yet, so only replacing is offered.
            if (isLayoutElementEmpty) {
                actionList.add(
                    ActionModel(
                        context.getString(R.string.menu_bottom_media_replace),
                        R.drawable.ic_replace,
                        EditorAction.REPLACE
                    )
                )
            } else {
                actionList.add(
                    ActionModel(
                        context.getString(R.string.menu_bottom_media_replace),
                        R.drawable.ic_replace,
                        EditorAction.REPLACE
                    )
                )
                actionList.add(
                    ActionModel(
                        context.getString(R.string.delete),
                        R.drawable.ic_delete,
                        EditorAction.DELETE
                    )
                )
                actionList.add(
                    ActionModel(
                        context.getString(R.string.menu_bottom_editor_image_flip_h),
                        R.drawable.ic_flip_horizontally,
                        EditorAction.FLIP_HORIZONTALLY
                    )
                )
                actionList.add(
                    ActionModel(
                        context.getString(R.string.menu_bottom_editor_image_flip_v),
                        R.drawable.ic_flip_vertically,
                        EditorAction.FLIP_VERTICALLY
                    )
                )
                actionList.add(
                    ActionModel(
                        context.getString(R.string.menu_bottom_editor_image_crop),
                        R.drawable.ic_crop,
                        EditorAction.CROP
                    )
                )
            }
        } else {
            // This free image list has 14 entries. Outside the bottom menu only indices 0 to 9 are
            // shown, and index 9 (FRONT) is drawn as MORE. So FRONT, BACK, FORWARD, BACKWARD and
            // IMAGE_PROPERTIES are reachable there only through MORE. Reordering these adds
            // changes which actions fall behind that slot.
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_replace),
                    R.drawable.ic_replace,
                    EditorAction.REPLACE
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_duplicate),
                    R.drawable.ic_duplicate,
                    EditorAction.DUPLICATE
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.delete),
                    R.drawable.ic_delete,
                    EditorAction.DELETE
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_image_fit),
                    R.drawable.ic_fit_artboard,
                    EditorAction.FIT_ART_BOARD
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_image_fill),
                    R.drawable.ic_fill_artboard,
                    EditorAction.FILL_ART_BOARD
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_image_flip_v),
                    R.drawable.ic_flip_vertically,
                    EditorAction.FLIP_VERTICALLY
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_image_flip_h),
                    R.drawable.ic_flip_horizontally,
                    EditorAction.FLIP_HORIZONTALLY
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_position),
                    R.drawable.ic_position,
                    EditorAction.POSITION
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_image_crop),
                    R.drawable.ic_crop,
                    EditorAction.CROP
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_to_front),
                    R.drawable.ic_to_front,
                    EditorAction.FRONT
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_to_back),
                    R.drawable.ic_to_back,
                    EditorAction.BACK
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_forward),
                    R.drawable.ic_forward,
                    EditorAction.FORWARD
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_backward),
                    R.drawable.ic_backword,
                    EditorAction.BACKWARD
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_media_properties),
                    R.drawable.ic_properties,
                    EditorAction.IMAGE_PROPERTIES
                )
            )
        }
    }

    /**
     * A layout text element gets only EDIT. A free text element gets nine actions, one fewer than
     * the cap, so all of them stay visible even outside the bottom menu. Unlike the image list,
     * this one ends with PROPERTIES rather than IMAGE_PROPERTIES.
     */
    private fun initTextActionList(context: Context, isLayoutElement: Boolean) {
        if (isLayoutElement) {
            actionList.add(
                ActionModel(
                    context.getString(R.string.edit),
                    R.drawable.ic_edit,
                    EditorAction.EDIT
                )
            )
        } else {
            actionList.add(
                ActionModel(
                    context.getString(R.string.edit),
                    R.drawable.ic_edit,
                    EditorAction.EDIT
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_duplicate),
                    R.drawable.ic_duplicate,
                    EditorAction.DUPLICATE
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.delete),
                    R.drawable.ic_delete,
                    EditorAction.DELETE
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_position),
                    R.drawable.ic_position,
                    EditorAction.POSITION
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_to_front),
                    R.drawable.ic_to_front,
                    EditorAction.FRONT
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_to_back),
                    R.drawable.ic_to_back,
                    EditorAction.BACK
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_forward),
                    R.drawable.ic_forward,
                    EditorAction.FORWARD
                )
            )
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_media_backward),
                    R.drawable.ic_backword,
                    EditorAction.BACKWARD
                )
            )
            // Adding one more entry here would push the count to ten, and this entry would then
            // show as MORE outside the bottom menu.
            actionList.add(
                ActionModel(
                    context.getString(R.string.menu_bottom_editor_media_properties),
                    R.drawable.ic_properties,
                    EditorAction.PROPERTIES
                )
            )
        }
    }

    /**
     * Examples: 14 actions outside the bottom menu give 10 rows, and the same 14 in the bottom
     * menu give 14. Nine actions give 9 in both cases. Because the count never exceeds
     * actionList.size, every bound position is a valid index.
     */
    override fun getItemCount(): Int {
        return if (!isForBottomMenu && actionList.size > MAX_ITEM_ALLOWED) {
            MAX_ITEM_ALLOWED
        } else actionList.size
    }

    /**
     * The views are looked up once per holder from the row_editing_actions layout inflated in
     * onCreateViewHolder. They are reused for every position this holder is bound to.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageViewActionIcon: ImageView = itemView.findViewById(R.id.imageViewToolIcon)
        var textViewActionName: TextView = itemView.findViewById(R.id.textViewAction)
        var editingActionConstraintLayout: ConstraintLayout =
            itemView.findViewById(R.id.editingActionConstraintLayout)

        init {
            itemView.setOnClickListener(View.OnClickListener {
                // layoutPosition is the row's position as of the last layout pass. The check
                // mirrors onBindViewHolder, so a row labelled "more" sends MORE rather than the
                // action stored at index 9.
                if (layoutPosition == MAX_ITEM_ALLOWED - 1 && !isForBottomMenu) {
                    onItemSelected.onActionSelected(EditorAction.MORE)
                } else {
                    onItemSelected.onActionSelected(actionList[layoutPosition].editorAction)
                }
            })
            // The cast expects editingActionConstraintLayout to carry the params that the
            // RecyclerView's layout manager generated at inflate time, which means a
            // GridLayoutManager. The margin is set in pixels, because layout params margins are
            // pixel values.
            if (this@EditingActionAdapter.isForBottomMenu) {
                val params =
                    editingActionConstraintLayout.layoutParams as GridLayoutManager.LayoutParams
                params.bottomMargin = 50
            }
        }
    }

    /**
     * actionIcon holds a drawable resource id, passed straight to setImageResource. editorAction
     * is what a tap reports.
     */
    inner class ActionModel(
        val actionName: String,
        val actionIcon: Int,
        val editorAction: EditorAction
    )

    /**
     * isUnselected defaults to true, so a call that leaves it out shows the default tools whatever
     * isText is. Otherwise isText chooses the text list or the image list. isLayoutElementEmpty
     * only matters for images.
     */
    fun updateViews(
        isText: Boolean,
        context: Context,
        isLayoutElement: Boolean,
        isLayoutElementEmpty: Boolean,
        isUnselected: Boolean = true
    ) {
        /**
         * The builders only append, so without this clear each update would stack new entries onto
         * the old ones.
         */
        actionList.clear()
        if (isUnselected) {
            initDefaultActionList(context)
        } else if (isText) {
            initTextActionList(context, isLayoutElement)
        } else {
            initImageActionList(context, isLayoutElement, isLayoutElementEmpty)
        }
        /**
         * The whole list is replaced, so every visible row is rebound rather than tracked item by
         * item.
         */
        notifyDataSetChanged()
    }

    /**
     * Shows the six alignment actions: left, center and right, then top, middle and bottom. Six is
     * under the cap, so no MORE slot appears even outside the bottom menu.
     */
    fun updateViewsForPositionItems(context: Context) {
        actionList.clear()
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_left),
                R.drawable.ic_left,
                EditorAction.LEFT
            )
        )
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_center),
                R.drawable.ic_center,
                EditorAction.CENTER
            )
        )
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_right),
                R.drawable.ic_right,
                EditorAction.RIGHT
            )
        )
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_top),
                R.drawable.ic_top,
                EditorAction.TOP
            )
        )
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_middle),
                R.drawable.ic_middle,
                EditorAction.MIDDLE
            )
        )
        actionList.add(
            ActionModel(
                context.getString(R.string.menu_bottom_editor_alignment_bottom),
                R.drawable.ic_bottom,
                EditorAction.BOTTOM
            )
        )
        // Rebinds every row so the alignment entries replace whatever list was shown before.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // model is read even for the MORE slot. This is safe because getItemCount keeps position
        // below actionList.size. Its label and icon are only overridden in the branch below.
        val model = actionList[position]
        // Outside the bottom menu the last visible slot becomes a "more" entry
        if (position == MAX_ITEM_ALLOWED - 1 && !isForBottomMenu) {
            // The MORE label and its dots icon come from resources here. No ActionModel holds
            // them, so the MORE entry never appears in actionList.
            holder.textViewActionName.text =
                holder.itemView.context.getString(R.string.menu_bottom_media_more)
            holder.imageViewActionIcon.setImageResource(R.drawable.ic_veticle_dots)
        } else {
            holder.textViewActionName.text = model.actionName
            holder.imageViewActionIcon.setImageResource(model.actionIcon)
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches rows itself. Passing parent still
     * gives the row the layout manager's params, which the ViewHolder's bottom-margin cast relies
     * on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_editing_actions, parent, false)
        return ViewHolder(view)
    }
}
