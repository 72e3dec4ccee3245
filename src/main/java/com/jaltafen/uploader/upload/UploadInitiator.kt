/*
 * The host activity calls initResultLauncher in onCreate. launchImagePickerIntent then stores the
 * config, listener and upload type, and starts PickerActivity with the sources, colour and type.
 * onPickerResult either reports a cancel, or gives ids to the picked images, appends them to the
 * shared static queue, tells the listener, and enqueues one unique upload work. Because the queue
 * and the uploaded list are static, every initiator in the process shares them.
 */
package com.jaltafen.uploader.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jaltafen.core.models.CredentialConfig
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageUploadType
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import com.jaltafen.uploader.picker.models.Image
import java.util.UUID

/**
 * Starts the picker for a result and hands the picked images to the upload worker of the chosen
 * upload type. The queue and the uploaded photos live in the companion, where the workers read and
 * fill them.
 */
class UploadInitiator(private val context: Context) {

    /**
     * lateinit, so calling launchImagePickerIntent before initResultLauncher throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var listener: UploaderListener? = null
    /**
     * AWS until a launch sets the type.
     */
    private var uploadType: ImageUploadType = ImageUploadType.AWS

    companion object {
        const val KEY_CONFIG = "KEY_CONFIG"
        const val KEY_CONFIG_COLOR = "KEY_CONFIG_COLOR"
        const val KEY_IMAGE_UPLOAD_TYPE = "KEY_IMAGE_UPLOAD_TYPE"
        /**
         * A single work name shared by every initiator, so all upload requests chain under it.
         */
        const val UPLOAD_WORK_NAME = "IMAGE_UPLOAD"

        /**
         * Static, so each launch replaces the config for everyone.
         */
        var mCredentialConfig: CredentialConfig? = null

        // Images picked but not yet uploaded; the workers take them from the head and remove them.
        var unUploadedImageList: ArrayList<Image>? = ArrayList()

        // Photos the host imported, added by the workers on each success.
        var uploadedImageList: ArrayList<DesignGalleryPhoto>? = ArrayList()

        @JvmStatic
        var importAPI: ImportAPI? = null
    }

    /**
     * Registers for the picker's result; the activity calls this in onCreate, before it starts.
     */
    fun initResultLauncher(activity: AppCompatActivity) {
        // registerForActivityResult throws IllegalStateException once the activity has reached
        // STARTED.
        resultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onPickerResult(result) }
    }

    fun launchImagePickerIntent(
        theme: String?,
        sourceList: Array<ImageSourceType>,
        activity: AppCompatActivity,
        Type: ImageUploadType,
        credentialConfig: CredentialConfig?,
        listener: UploaderListener
    ) {
        mCredentialConfig = credentialConfig
        this.listener = listener
        uploadType = Type
        val intent = Intent(activity, PickerActivity::class.java)
        // The sources go as a parcelable list extra, so ImageSourceType must be Parcelable.
        intent.putParcelableArrayListExtra(KEY_CONFIG, ArrayList(sourceList.toList()))
        intent.putExtra(KEY_CONFIG_COLOR, theme)
        intent.putExtra(KEY_IMAGE_UPLOAD_TYPE, Type)
        resultLauncher.launch(intent)
    }

    private fun onPickerResult(result: ActivityResult) {
        // Any result other than RESULT_OK, or a result with no list, counts as no pick.
        val images: ArrayList<Image>? = if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableArrayListExtra(PickerActivity.KEY_SELECTED_IMAGE_LIST)
        } else null
        // An empty list is treated as a cancel too: nothing is queued and no worker starts.
        if (images.isNullOrEmpty()) {
            listener?.onUploadCanceled()
            return
        }
        // Each picked image gets its own id: the workers remove finished images from the queue by
        // it, and the upload broadcasts (KEY_FAILED_ID, the photo's sourcePictureId) name it.
        images.forEach { image ->
            if (image.sourceImageId.isEmpty()) {
                // Images that already carry an id keep it.
                image.sourceImageId = UUID.randomUUID().toString()
            }
        }
        // The queue is recreated if it was set to null.
        if (unUploadedImageList == null) {
            unUploadedImageList = ArrayList()
        }
        unUploadedImageList?.addAll(images)
        // The listener hears about the images before the worker is enqueued.
        listener?.onImagesLoaded(images)
        startUploadWorker()
    }

    /**
     * One worker at a time takes the shared queue; a new request waits behind a running one and
     * uploads whatever that one left.
     */
    private fun startUploadWorker() {
        // The type from the latest launch picks the worker class, and the when covers every
        // ImageUploadType.
        val request = when (uploadType) {
            ImageUploadType.AWS -> OneTimeWorkRequest.Builder(AWSUploaderWorker::class.java)
            ImageUploadType.HOST_APP -> OneTimeWorkRequest.Builder(HostUploaderWorker::class.java)
        }.build()
        // APPEND_OR_REPLACE chains after work that is pending or running, or starts a new chain
        // when the existing one failed or was cancelled.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(UPLOAD_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
