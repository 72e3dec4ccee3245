/*
 * Hosts a horizontal RecyclerView of photo thumbnails that fills this FrameLayout. setTrayData
 * hands the list to TrayAdapter, and after each reload the adapter calls back into refreshInternal
 * to force the tray to lay out again.
 */
package com.jaltafen.designeditor.view.tray

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltafen.designeditor.dto.Photo
import com.jaltafen.designeditor.px

class DesignEditorPhotoTrayView(context: Context) : FrameLayout(context) {
    /**
     * The callback runs on every setItems, after notifyDataSetChanged.
     */
    private val trayAdapter = TrayAdapter { refreshInternal() }
    private val recyclerView = RecyclerView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = trayAdapter

        val decoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(
                ShapeDrawable().apply {
                    // Divider is 4 px converted by px and painted white, giving a gap between
                    // thumbnails.
                    intrinsicWidth = 4.px
                    paint.color = Color.WHITE
                }
            )
        }

        addItemDecoration(decoration)
    }

    init {
        addView(recyclerView)
    }

    // Forces a relayout of the tray and nudges the recycler view so it remeasures its items
    private fun refreshInternal() {
        this.requestLayout()
        this.layout(this.left, this.top, this.right, this.bottom)
        // The two offsets are equal and opposite, so away from either end the scroll position
        // comes back to where it was.
        this.recyclerView.scrollBy(2, 0)
        this.recyclerView.scrollBy(-2, 0)
    }

    fun setTrayData(newItems: List<Photo>) {
        this.trayAdapter.setItems(newItems)
        // setItems already ran refreshInternal through the adapter callback, so this runs it a
        // second time.
        this.refreshInternal()
    }
}
