/*
 * Uploads a queue of images to an S3 bucket as a WorkManager job and reports each outcome through
 * local broadcasts. startWork hands the future's completer to a coroutine, which takes
 * UploadInitiator's pending list and works on its first element. Local files are decoded and
 * turned upright from their EXIF orientation, and remote ones are downloaded; each is written as
 * PNG bytes to a cache file and passed to TransferUtility. When a transfer completes, the listener
 * presigns a GET URL, imports it through UploadInitiator's API, removes the image and calls
 * startUpload again, so images go one after another. The shared uploadList and mCompleter connect
 * these steps, and the future gets a success result once the list is empty.
 */
package com.jaltafen.uploader.upload

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.amazonaws.HttpMethod
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest
import com.jaltafen.core.extension.Cryptography
import com.jaltafen.uploader.commom.GeneralUtil
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.Image
import com.jaltafen.uploader.picker.models.RemoteImage
import com.jaltafen.uploader.picker.providers.local.model.LocalImage
import com.google.common.util.concurrent.ListenableFuture

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AWSUploaderWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {
    /**
     * Stored by startWork's coroutine before any upload begins; stopUploader reads it to finish
     * the work.
     */
    private var mCompleter: CallbackToFutureAdapter.Completer<Result>? = null
    var s3Client: AmazonS3Client
    private val transferUtility: TransferUtility
    private var credentials: BasicAWSCredentials
    /**
     * Appended to the timestamp so that cache files created in the same millisecond still get
     * distinct names.
     */
    var count = 0
    /**
     * Read from UploadInitiator when work starts; removing entries from it is what moves the queue
     * forward.
     */
    var uploadList: ArrayList<Image>? = null
    val awsBucket: String
    /**
     * Collects every presigned URL made for a completed transfer.
     */
    var resultList = ArrayList<String>()

    init {
        // Key, secret and bucket all come from UploadInitiator's config, each passed through
        // Cryptography.decrypt.
        val awsKey = Cryptography.decrypt(UploadInitiator.mCredentialConfig?.safeAwsConfig?.awsKeyValue ?: "")
        val awsSecret = Cryptography.decrypt(UploadInitiator.mCredentialConfig?.safeAwsConfig?.awsSecretValue ?: "")
        awsBucket = Cryptography.decrypt(UploadInitiator.mCredentialConfig?.safeAwsConfig?.awsBucketValue ?: "")
        credentials = BasicAWSCredentials(awsKey, awsSecret)

        s3Client = AmazonS3Client(credentials)
        s3Client.setRegion(Region.getRegion(Regions.EU_WEST_1))
        // Another S3-compatible store when a test or a run names one; S3 itself otherwise.
        s3Endpoint?.let {
            s3Client.setEndpoint(it)
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }

        // Built after the endpoint is set, so transfers use the same configured client that later
        // presigns URLs.
        transferUtility = TransferUtility.builder().context(getApplicationContext())
            .s3Client(s3Client)
            .defaultBucket(awsBucket).build()
    }

    /**
     * Always works on the head of the list; every handler removes that entry on success or
     * failure, so the next call sees the next image. An empty list ends the work instead.
     */
    private fun startUpload() {
        Log.i(TAG, uploadList?.size.toString())
        if (uploadList?.isEmpty() == true) {
            stopUploader()
            return
        }
        val image = uploadList?.get(0)
        when (image) {
            is LocalImage -> {
                handleLocalImageUpload(image)
            }
            is RemoteImage -> {
                handleRemoteImageUpload(image)
            }
        }
    }

    /**
     * The coroutine runs on Dispatchers.Default, so startWork returns the future at once; the
     * completer must be stored before uploadImages, because the first failure may already call
     * stopUploader.
     */
    override fun startWork(): ListenableFuture<Result> {
        val future: ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.Default).launch {
                mCompleter = completer
                uploadImages()
            }
        }
        return future
    }

    private fun uploadImages() {
        Log.i(UPLOAD_FLOW, "Uploading Started")
        uploadList = UploadInitiator.unUploadedImageList
        startUpload()
    }

    /**
     * Any exception while downloading is reported as a failure for this image, and the queue goes
     * on to the next one.
     */
    private fun handleRemoteImageUpload(remoteImage: RemoteImage?) {
        val fileName: String? = GeneralUtil.getFileNameFromURL(remoteImage?.url)
        val rotatedBitmap = try {
            getBitmapFromURL(remoteImage?.url)
        } catch (exception: Exception) {
            handleFailure(remoteImage?.sourceImageId ?: "")
            startUpload()
            return
        }
        val sourceImageId = remoteImage?.sourceImageId ?: ""
        val sourceImageUrl = remoteImage?.url ?: ""
        upload(rotatedBitmap, fileName, sourceImageId, sourceImageUrl)
    }

    private fun handleLocalImageUpload(localImage: LocalImage?) {
        val bitmap = BitmapFactory.decodeFile(localImage?.path)
        // When the path is null or decodeFile cannot decode the file, the image is reported as failed.
        val mutableBitmap = try {
            modifyOrientation(bitmap!!, localImage?.path!!)!!
        } catch (exception: Exception) {
            handleFailure(localImage?.sourceImageId ?: "")
            startUpload()
            return
        }
        val fileName: String? = localImage?.name
        val sourceImageId = localImage?.sourceImageId ?: ""
        val sourceImageUrl = localImage?.path ?: ""
        upload(mutableBitmap, fileName, sourceImageId, sourceImageUrl)
    }

    /**
     * A null fileName throws here. The extension is whatever follows the last dot when a dot
     * appears after the first character: "photo.jpeg" gives "jpeg", and with timestamp 1000 and
     * count 3 the cache name becomes "10003.jpeg". The file always holds PNG data, whatever
     * extension is kept.
     */
    fun upload(
        bitmap: Bitmap,
        fileName: String?,
        sourceImageId: String,
        sourceImageUrl: String
    ) {
        Log.i(UPLOAD_FLOW, "Uploading Image:$sourceImageId")
        val fileExtension = if (fileName!!.indexOf(".") > 0)
            fileName.substring(fileName.lastIndexOf(".") + 1) else ".jpg"
        val fileNameCache: String =
            "" + System.currentTimeMillis() + count + "." + fileExtension
        count++
        val file: File =
            File(applicationContext.cacheDir, fileNameCache)
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
        val bitmapdata: ByteArray = bos.toByteArray()
        val fos = FileOutputStream(file)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()
        // With no network, the cache file is removed, a failure is reported and the next image
        // starts.
        if (GeneralUtil.isNetworkAvailable(applicationContext)) {
            Log.i(UPLOAD_FLOW, "Inside import flow :$sourceImageId")
            val uploader =
                transferUtility.upload(AWS_SUFFIX_ANDROID + "/" + fileNameCache, file)
            uploader.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, current: Long, total: Long) {
                }

                override fun onStateChanged(id: Int, state: TransferState?) {
                    println("onStateChanged:")
                    // The import runs in a coroutine on Dispatchers.IO rather than directly in the
                    // transfer callback.
                    CoroutineScope(Dispatchers.IO).launch {
                        val photo: DesignGalleryPhoto?
                        if (state == TransferState.COMPLETED) {
                            // The URL expires 1000 * 60 * 10 = 600000 ms, that is ten minutes,
                            // after now.
                            val expiration = Date()
                            var msec: Long = expiration.time
                            msec += (1000 * 60 * 10).toLong()
                            expiration.time = msec
                            val generatePresignedUrlRequest: GeneratePresignedUrlRequest =
                                GeneratePresignedUrlRequest(
                                    awsBucket,
                                    "$AWS_SUFFIX_ANDROID/$fileNameCache"
                                )
                                    .withMethod(HttpMethod.GET)
                                    .withExpiration(expiration)
                            val url: URL = s3Client.generatePresignedUrl(generatePresignedUrlRequest)
                            resultList.add(url.toString())
                            try {
                                // If the import throws, only a failure is broadcast; the entry is
                                // still removed and the file deleted below, so the queue advances
                                // either way.
                                photo = UploadInitiator.importAPI?.importPhotoToGallery(
                                    url.toString(), sourceImageId, currentSourceImageUrl = sourceImageUrl
                                )
                                Log.i(UPLOAD_FLOW, "Upload + import success :$sourceImageId")
                                sendUploadSuccess(photo)
                            } catch (exception: Exception) {
                                sendUploadFailure(sourceImageId)
                            }
                            uploadList?.removeIf { sourceImageId == it.sourceImageId }
                            deleteFile(file)
                            startUpload()
                            // Completes the work only if the list is now empty.
                            stopUploader()
                        } else if (state == TransferState.FAILED) {
                            deleteFile(file)
                            handleFailure(sourceImageId)
                            // The queue goes on with the next image, as after a success.
                            startUpload()
                        }
                    }
                }

                // Reports the failure and removes the cache file for this image.
                override fun onError(id: Int, ex: java.lang.Exception?) {
                    Log.e(AWSUploaderWorker::class.simpleName, ex?.localizedMessage, ex)
                    handleFailure(sourceImageId)
                    deleteFile(file)
                }
            })
        } else {
            deleteFile(file)
            handleFailure(sourceImageId)
            startUpload()
        }
    }

    /**
     * Broadcasts the id, drops every entry with that id, and finishes the work if that was the
     * last one.
     */
    private fun handleFailure(sourceImageId: String) {
        sendUploadFailure(sourceImageId)
        uploadList?.removeIf { sourceImageId == it.sourceImageId }
        stopUploader()
    }

    fun deleteFile(currentFile: File?) {
        val result = currentFile?.delete()
        Log.i(TAG, "File delete result: $result")
    }

    /**
     * A null or empty list completes the future. Failures of single images reach listeners only
     * through broadcasts; the work's own output always carries WORKER_RESULT_SUCCESS.
     */
    fun stopUploader() {
        if (uploadList == null || uploadList?.isEmpty() == true) {
            mCompleter?.set(Result.success(createOutputData()))
        }
    }

    /**
     * A plain HttpURLConnection GET; connection or read errors throw to the caller, which reports
     * the image as failed.
     */
    private fun getBitmapFromURL(src: String?): Bitmap {
        val url: java.net.URL = java.net.URL(src)
        val connection: HttpURLConnection = url
            .openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        return BitmapFactory.decodeStream(input)
    }

    private fun createOutputData(): Data {
        return Data.Builder()
            .putInt(WORKER_RESULT, WORKER_RESULT_SUCCESS)
            .build()
    }

    /**
     * Reads the EXIF orientation tag, treating a missing tag as normal. Rotations and single-axis
     * flips are applied; every other value, the transposed ones included, returns the bitmap
     * unchanged.
     */
    fun modifyOrientation(
        bitmap: Bitmap,
        image_absolute_path: String
    ): Bitmap? {
        val ei = ExifInterface(image_absolute_path)
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate(bitmap, 270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip(
                bitmap,
                horizontal = true,
                vertical = false
            )
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> flip(
                bitmap,
                horizontal = false,
                vertical = true
            )
            else -> bitmap
        }
    }

    /**
     * Builds a new, filtered bitmap through the rotation matrix; 90 or 270 degrees swaps the
     * sides, so 400x300 becomes 300x400.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
    }

    /**
     * A scale of -1 on an axis mirrors along it; createBitmap makes a new bitmap of the same size.
     */
    fun flip(
        bitmap: Bitmap,
        horizontal: Boolean,
        vertical: Boolean
    ): Bitmap? {
        val matrix = Matrix()
        matrix.preScale(
            if (horizontal) -1f else 1f,
            if (vertical) -1f else 1f
        )
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Listeners get the source image id under KEY_FAILED_ID.
     */
    fun sendUploadFailure(uuid: String?) {
        val intent = Intent(EVENT_UPLOAD_FAILED)
        intent.putExtra(KEY_FAILED_ID, uuid)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * When uploadedImageList exists, a null result throws here; the caller catches that and
     * broadcasts a failure instead.
     */
    fun sendUploadSuccess(result: DesignGalleryPhoto?) {
        Log.i(TAG, "Success")
        UploadInitiator.uploadedImageList?.add(result!!)
        val intent = Intent(EVENT_UPLOAD_SUCCESS)
        intent.putExtra(KEY_DESIGN_GALLERY_PHOTO, result)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    companion object {
        const val EVENT_UPLOAD_SUCCESS = "EVENT_UPLOAD_SUCCESS"
        const val EVENT_UPLOAD_FAILED = "EVENT_UPLOAD_FAILED"
        const val KEY_DESIGN_GALLERY_PHOTO = "KEY_DESIGN_GALLERY_PHOTO"
        const val KEY_FAILED_ID = "KEY_FAILED_ID"
        const val TAG = "Upload-Worker"
        const val UPLOAD_FLOW = "UPLOAD_FLOW"
        const val WORKER_INPUT = "WORKER_INPUT"
        const val WORKER_RESULT = "WORKER_RESULT"
        const val WORKER_RESULT_DATA = "WORKER_RESULT_DATA"
        const val WORKER_RESULT_SUCCESS = 1
        const val WORKER_RESULT_FAILED = 2
        /**
         * Folder prefix for every object key this worker writes and presigns.
         */
        const val AWS_SUFFIX_ANDROID = "android"
        const val KEY_AWS_BUCKET = "awsBucket"
        const val KEY_AWS_KEY = "awsKey"
        const val KEY_AWS_SECRET = "awsSecret"

        // Endpoint of the S3-compatible store (path-style buckets); null uses S3's.
        var s3Endpoint: String? = null
    }

}
