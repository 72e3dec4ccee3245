/*
 * Runs a WorkManager job that uploads the images queued in UploadInitiator one at a time and
 * reports each outcome by local broadcast. startWork hands a completer to a background coroutine,
 * which points uploadList at the pending queue and starts the chain. Each upload removes its image
 * from uploadList and calls startUpload for the new head, so the queue drains in order. The
 * returned future finishes only when stopUploader sees the list null or empty.
 */
package com.jaltafen.uploader.upload

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.jaltafen.uploader.commom.GeneralUtil
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.models.PhotoSource
import com.jaltafen.uploader.picker.models.RemoteImage
import com.jaltafen.uploader.picker.providers.local.model.LocalImage
import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HostUploaderWorker(
    appContext: Context, workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    var count = 0
    /**
     * Stored by the coroutine in startWork; setting it completes the future that startWork
     * returned, so the worker keeps running until then.
     */
    private var mCompleter: Completer<Result>? = null
    private var resultList: ArrayList<String> = ArrayList()

    /**
     * Head-first work queue; entries leave it by matching sourceImageId, which drops every entry
     * sharing that id.
     */
    var uploadList: ArrayList<Image>? = null

    companion object {
        const val WORKER_RESULT = "WORKER_RESULT"
        const val KEY_FAILED_ID = "KEY_FAILED_ID"
        const val KEY_DESIGN_GALLERY_PHOTO = "KEY_DESIGN_GALLERY_PHOTO"
        const val EVENT_UPLOAD_SUCCESS = "EVENT_UPLOAD_SUCCESS"
        const val EVENT_UPLOAD_FAILED = "EVENT_UPLOAD_FAILED"
        const val WORKER_RESULT_SUCCESS = 1
        const val TAG = "Upload-Worker"
        const val UPLOAD_FLOW = "UPLOAD_FLOW"
    }

    /**
     * Reports WORKER_RESULT = 1 even when single images failed, since stopUploader uses it
     * whenever the queue ends.
     */
    private fun createOutputData(): Data {
        return Data.Builder().putInt(WORKER_RESULT, WORKER_RESULT_SUCCESS).build()
    }

    /**
     * Used when there is no network: broadcast the failure, drop the image from the queue, and
     * finish the work if that emptied it.
     */
    private fun handleFailure(sourceImageId: String) {
        sendUploadFailure(sourceImageId)
        uploadList?.removeIf { it.sourceImageId == sourceImageId }
        stopUploader()
    }

    fun sendUploadFailure(uuid: String) {
        Intent(EVENT_UPLOAD_FAILED).apply {
            putExtra(KEY_FAILED_ID, uuid)
        }.also {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
        }
    }

    /**
     * Appends the photo to UploadInitiator.uploadedImageList when that list exists, then
     * broadcasts it under KEY_DESIGN_GALLERY_PHOTO.
     */
    fun sendUploadSuccess(result: DesignGalleryPhoto?) {
        Log.i(TAG, "Success")
        UploadInitiator.uploadedImageList?.add(result!!)
        Intent(EVENT_UPLOAD_SUCCESS).apply {
            putExtra(KEY_DESIGN_GALLERY_PHOTO, result)
        }.also {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(it)
        }
    }

    // Uploads the first pending image; the upload coroutine continues with the next one.
    fun startUpload() {
        Log.i(TAG, uploadList?.size.toString())
        if (uploadList?.isEmpty() == true) {
            stopUploader()
            return
        }
        // Only LocalImage (sent by path) and RemoteImage (sent by url) become a PhotoSource; the
        // head stays queued until upload removes it.
        var image = uploadList?.get(0)
        if (image is LocalImage) {
            upload(
                PhotoSource(
                    image.sourceImageId,
                    image.path,
                    image.imageSourceType
                )
            )
        } else if (image is RemoteImage) {
            image?.run {
                upload(
                    PhotoSource(
                        image.sourceImageId,
                        image.url,
                        image.imageSourceType
                    )
                )
            }
        }
    }

    /**
     * Completes the worker only once the queue is null or empty and otherwise does nothing, so it
     * can be called after every step.
     */
    fun stopUploader() {
        if (uploadList.isNullOrEmpty()) {
            mCompleter?.set(Result.success(createOutputData()))
        }
    }

    private fun uploadImages() {
        Log.i(UPLOAD_FLOW, "Uploading Started")
        uploadList = UploadInitiator.unUploadedImageList
        startUpload()
    }

    /**
     * getFuture returns at once; the work runs on Dispatchers.Default and the future resolves when
     * stopUploader sets the result.
     */
    override fun startWork(): ListenableFuture<Result> {
        return getFuture { completer: Completer<Result> ->
            CoroutineScope(Dispatchers.Default).launch {
                mCompleter = completer
                uploadImages()
            }
        }
    }

    fun upload(imageSource: PhotoSource) {
        Log.i(UPLOAD_FLOW, "Uploading Image:" + imageSource.id)
        // Without a network the image is reported as failed and the queue goes on, as after a
        // failed import.
        if (GeneralUtil.isNetworkAvailable(applicationContext)) {
            Log.i(UPLOAD_FLOW, "Inside import flow :" + imageSource.id)
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    var result = UploadInitiator.importAPI
                        ?.importPhotoSourcesToGallery(arrayListOf(imageSource)) { _, _, _ ->

                        }
                    // The import gets a one-element list; the entry matching by sourcePictureId is
                    // picked, and null is passed on when none matches or the result is null.
                    val importedPhoto = result?.firstOrNull {
                        it.sourcePictureId == imageSource.id
                    }
                    sendUploadSuccess(importedPhoto)
                    Log.i(UPLOAD_FLOW, "Upload + import success :" + imageSource.id)
                } catch (exception: Exception) {
                    sendUploadFailure(imageSource.id)
                }
                // Success or failure, the image leaves the queue before the next head starts, so
                // the same image is not picked again.
                uploadList?.removeIf {
                    it.sourceImageId == imageSource.id
                }
                startUpload()
                stopUploader()
            }
        } else {
            handleFailure(imageSource.id)
            startUpload()
        }

    }
}
