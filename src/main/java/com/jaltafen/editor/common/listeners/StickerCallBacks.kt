/*
 * Reports sticker results: data for a search or category, clip art for ids, and a failure call for
 * each of the two.
 */
package com.jaltafen.editor.common.listeners

import com.jaltafen.editor.models.ClipArt
import com.jaltafen.editor.models.StickerData

interface StickerCallBacks {
    fun onStickerResponseReceived(stickerData: StickerData?)
    fun onStickersForIdsReceived(stickerData: ArrayList<ClipArt>?)
    fun onGetStickersFailed()
    fun onStickersForIdsFailed()
}
