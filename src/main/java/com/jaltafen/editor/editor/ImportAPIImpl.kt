/*
 * Connects the uploader's import interface to the editor's host API in CustomFrame.hostAPI. Batch
 * imports are passed through unchanged. A single URL is wrapped into a one-element
 * AWSTempPhotoInfo list, and the first result is returned.
 */
package com.jaltafen.editor.editor

import com.jaltafen.editor.models.AWSTempPhotoInfo
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.PhotoSource
import com.jaltafen.uploader.upload.ImportAPI

object ImportAPIImpl: ImportAPI {
    override suspend fun importPhotoSourcesToGallery(
        photos: ArrayList<PhotoSource>,
        progressCallback: (currentId: String, complete: Double, result: DesignGalleryPhoto) -> Unit
    ): ArrayList<DesignGalleryPhoto> {
        // A null hostAPI makes the !! throw a NullPointerException.
        return CustomFrame.hostAPI?.importPhotoSourcesToGallery(photos, progressCallback)!!
    }

    override suspend fun importPhotoToGallery(
        url: String,
        currentSourceImageId: String,
        currentSourceImageUrl: String,
    ): DesignGalleryPhoto {
        val list = ArrayList<AWSTempPhotoInfo>()
        // File name between the last '/' and the query string
        val photoId = url.substring(url.lastIndexOf('/') + 1, url.indexOf('?').takeIf { q -> q >= 0 } ?: url.length)
        list.add(AWSTempPhotoInfo(photoId, url, currentSourceImageId, currentSourceImageUrl))
        // A null host or a null result list throws a plain Exception.
        return CustomFrame.hostAPI?.importPhotosToGallery(list)?.get(0) ?: throw Exception()
    }
}
