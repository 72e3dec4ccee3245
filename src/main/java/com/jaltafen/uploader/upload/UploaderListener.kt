/*
 * UploadInitiator calls exactly one of these per picker result: onImagesLoaded with a non-empty
 * list before queuing, otherwise onUploadCanceled.
 */
package com.jaltafen.uploader.upload

import com.jaltafen.uploader.picker.models.Image

/**
 * Hears what came back from the picker that [UploadInitiator] started: the picked images, which are
 * then queued for upload, or that the picker was left without a pick.
 */
interface UploaderListener {
    fun onImagesLoaded(imageList: ArrayList<Image>?)

    fun onUploadCanceled()
}
