/*
 * Declares the suspending import calls reached through UploadInitiator.importAPI; the worker uses
 * only the batch call, passing one PhotoSource and an empty progress callback.
 */
package com.jaltafen.uploader.upload

import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.PhotoSource

interface ImportAPI {

    suspend fun importPhotoSourcesToGallery(
        photos: ArrayList<PhotoSource>,
        progressCallback: ((String, Double, DesignGalleryPhoto) -> Unit)
    ): ArrayList<DesignGalleryPhoto>?

    suspend fun importPhotoToGallery(
        url: String,
        currentSourceImageId: String,
        currentSourceImageUrl: String,
    ): DesignGalleryPhoto?
}
