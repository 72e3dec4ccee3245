/*
 * Callback that receives the position of a clicked list item.
 */
package com.jaltafen.uploader.commom.listeners

interface OnclickRecyclerListener {
    fun onClickListener(position: Int)
}
