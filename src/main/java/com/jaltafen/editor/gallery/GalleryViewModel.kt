/*
 * Fetches the design's photo gallery list from a host API on an IO coroutine scope and publishes
 * it through LiveData. It can also hide photos already placed in the design, and it imports image
 * URLs into the gallery. designGalleryPhotoList is shared state: handleFiltering works on whatever
 * getGalleryData last stored, so a fetch should come first. Each suspend method waits for its IO
 * job, then posts either a localized error or its result.
 */
package com.jaltafen.editor.gallery

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.AWSTempPhotoInfo
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

internal class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    val galleryObservable = MutableLiveData<ArrayList<DesignGalleryPhoto>>()
    val importObservable = MutableLiveData<Boolean>()
    val exceptionObservable = MutableLiveData<Exception>()

    private var designGalleryPhotoList: ArrayList<DesignGalleryPhoto>? = arrayListOf()

    /**
     * Collects the imageId of each IMAGE media item on only the first page of the first spread; a
     * null anywhere along that chain yields an empty list.
     */
    private fun getUsedImageIds() = ArrayList<String>().apply {

        val media = DesignDataSource.designResponse
            ?.designData?.designStructure?.spreads?.get(0)?.pages?.get(0)?.groups?.media

        media?.forEach {
            if (it.type == MediaType.IMAGE.value) {
                it.imageId?.let { imageId -> add(imageId) }
            }
        }
    }

    suspend fun getGalleryData() {
        // Failure on the IO scope, reported after the job has completed
        var exception: Exception? = null
        // Awaiting suspends the caller until the fetch ends, so the list and exception are both
        // settled before they are read below.
        ioScope.async {
            try {
                LogUtil.info("fetchPhotoGalleryList Request", "No Param")
                // When hostAPI is null no exception is raised, the list becomes null, and null is
                // posted as the gallery data.
                designGalleryPhotoList = CustomFrame.hostAPI?.fetchPhotoGalleryList()
            } catch (e: Exception) {
                exception = e
            }
        }.await()
        exception?.let {
            val message = exception?.localizedMessage ?: ""
            LogUtil.info("fetchPhotoGalleryList Exception", message)
            // The underlying message is only logged; observers receive a generic localized error
            // text.
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.err_gallery_list)))
        } ?: run {
            LogUtil.info("fetchPhotoGalleryList Response", designGalleryPhotoList.toString())
            galleryObservable.postValue(designGalleryPhotoList)
        }
    }

    fun handleFiltering(checkedValue: Boolean) {
        val list = getUsedImageIds()
        // With no image used in the design, nothing is posted for either checkbox state, so
        // observers keep their last list.
        if (list.isNotEmpty()) {
            if (checkedValue) {
                val filteredList = designGalleryPhotoList?.filter {
                    // Matches each photo's sourcePictureId against the design's imageId values.
                    !list.contains(it.sourcePictureId)
                }?.let {
                    arrayListOf<DesignGalleryPhoto>().apply { addAll(it) }
                }
                galleryObservable.postValue(filteredList)
            } else {
                galleryObservable.postValue(designGalleryPhotoList)
            }
        }
    }

    suspend fun importPhotoToGallery(imageList: List<String>) {
        // Failure on the IO scope, reported after the job has completed
        var exception: Exception? = null
        ioScope.async {
            try {
                val awsPictureList = arrayListOf<AWSTempPhotoInfo>().apply {
                    imageList.forEach {
                        add(
                            AWSTempPhotoInfo(
                                photoName = "image_" + System.currentTimeMillis(),
                                sourcePhotoId = it.substring(
                                    it.lastIndexOf('/') + 1,
                                    it.indexOf('?').takeIf { q -> q >= 0 } ?: it.length
                                ),
                                sourcePhotoUrl = it,
                                awsTempUrl = it
                            )
                        )
                    }
                }

                LogUtil.info("importPhotosToGallery Request", awsPictureList.toString())
                // A null hostAPI skips the call yet still leads to the success post.
                CustomFrame.hostAPI?.importPhotosToGallery(awsPictureList)
            } catch (e: Exception) {
                exception = e
            }
        }.await()
        // Only an exception caught above turns the result into an error; otherwise import success
        // is posted.
        exception?.let {
            LogUtil.info("importPhotosToGallery Exception", it.localizedMessage ?: "")
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.error_upload_image)))
        } ?: run {
            LogUtil.info(
                "importPhotosToGallery response", "true"
            )
            importObservable.postValue(true)
        }
    }
}
