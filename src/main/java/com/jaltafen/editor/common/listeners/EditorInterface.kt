/*
 * Declares the lookups the editor asks of its host: add-on stickers by search text, category or
 * ids, importing photos, listing gallery photos, and preview data for a design. Only
 * fetchPhotoGalleryList suspends; the other calls return directly, most of them nullable.
 */
package com.jaltafen.editor.common.listeners

import com.jaltafen.editor.models.ClipArt
import com.jaltafen.editor.models.DesignStructure
import com.jaltafen.editor.models.PreviewData
import com.jaltafen.editor.models.StickerData
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto

interface EditorInterface {
    fun fetchAddOns(query: String): StickerData?
    fun fetchAddOnsForCategoryId(clipArtCategoryId: Int?): StickerData?

    fun fetchAddOnsForIds(addonIds: java.util.ArrayList<String>): ArrayList<ClipArt>?
    fun importPhotoToGallery(imageList: List<String>, uuid: String, imageId: String)
    suspend fun fetchPhotoGalleryList(): ArrayList<DesignGalleryPhoto>?
    fun fetchPreviewData(designStructure: DesignStructure?): PreviewData
}
