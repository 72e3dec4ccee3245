/*
 * Receives the clicked row's view, position and FilterItem from PopupOptionAdapter.
 */
package com.jaltafen.editor.editor

import android.view.View

interface RecyclerviewCallbacks {
    fun onItemClick(view: View, position: Int, item:FilterItem)

}
