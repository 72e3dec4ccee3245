/*
 * Reports gallery results: success and failure for importing an image and for fetching the list.
 */
package com.jaltafen.editor.common.listeners

import com.jaltafen.uploader.picker.models.DesignGalleryPhoto

interface GalleryCallbacks {
    fun onImageImported()
    fun onImageImportFailed()
    fun onGalleryListReceived(designGalleryPhotos: ArrayList<DesignGalleryPhoto>?)
    fun onGalleryListFailed()
}
