/*
 * Fetches sticker addon data from CustomFrame.hostAPI on an IO coroutine and publishes either the
 * result or a localized error through LiveData fields that the UI observes. Each suspend loader
 * runs its work with async on ioScope and awaits it. Failures are caught into a local variable and
 * handled only after the await returns. getExistingAddonIds reads addon ids from the current
 * design, and createInUseStickers turns repeated ids into per-clip-art counts.
 */
package com.jaltafen.editor.stickers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.enums.MediaType
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.AddonCategory
import com.jaltafen.editor.models.AddonData
import com.jaltafen.editor.models.ClipArt
import com.jaltafen.editor.models.SubCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class StickerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Receives a generic error built from R.string.msg_error_stickers; the original exception text
     * only goes to the log.
     */
    val exceptionObservable = MutableLiveData<Exception>()
    val existingAddOnObservable = MutableLiveData<ArrayList<String>>()
    val stickerDataObservable = MutableLiveData<AddonData>()
    val clipArtObservable = MutableLiveData<ArrayList<ClipArt>>()
    val inUseSubCategoryObservable = MutableLiveData<SubCategory>()

    /**
     * Loaders dispatch here and then await, so the calling coroutine suspends until the IO work
     * finishes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Counts how often each id occurs. For example, ids [a, b, a] give a=2 and b=1, so clip art a
     * gets count 2. Every clip art's id must occur in addonIds, or the final !! throws.
     */
    fun createInUseStickers(addonIds: ArrayList<String>, stickerData: ArrayList<ClipArt>?) {
        val frequency = addonIds.groupingBy { it }.eachCount()
        val clipArtFrequency = LinkedHashMap<String, Int>()
        for ((k, v) in frequency) {
            if (v > 0)
                clipArtFrequency[k] = v
        }
        stickerData!!.forEachIndexed { _, data -> data.count = clipArtFrequency[data.clipArtId!!]!! }
    }

    suspend fun getAddonsForCategoryId(subcategory: AddonCategory) {
        var data: AddonData? = null
        var exception: Exception? = null
        ioScope.async {
            try {
                LogUtil.info("fetchAddons Id Request", "Id${subcategory.id}")
                data = CustomFrame.hostAPI?.fetchAddons(subcategory.id!!)
            } catch (ex: Exception) {
                exception = ex
            }
        }.await()
        // postValue is used because this can run off the main thread; if several posts happen
        // before dispatch, only the last value is delivered.
        exception?.let {
            LogUtil.info("fetchAddons Id Exception", it.localizedMessage ?: "")
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.msg_error_stickers)))
        } ?: kotlin.run {
            LogUtil.info("fetchAddons Id Response", data.toString())
            stickerDataObservable.postValue(data!!)
        }
    }

    /**
     * An empty query, the default, loads the full addon list; any other text searches.
     */
    suspend fun getData(query: String = "") {
        var data: AddonData? = null
        var exception: Exception? = null
        ioScope.async {
            try {
                if (query.isEmpty()) {
                    LogUtil.info("fetchAddons request", "fetchAddons")
                    data = CustomFrame.hostAPI?.fetchAddons()
                } else {
                    LogUtil.info("searchAddons request", "searchAddons")
                    data = CustomFrame.hostAPI?.searchAddons(query)
                }
            } catch (ex: Exception) {
                exception = ex
            }
        }.await()
        exception?.let {
            LogUtil.info("fetchAddons Exception", it.localizedMessage ?: "")
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.msg_error_stickers)))
        } ?: kotlin.run {
            LogUtil.info("fetchAddons Response", data.toString())
            stickerDataObservable.postValue(data!!)
        }
    }

    fun getExistingAddonIds() {
        val idArray = arrayListOf<String>()
        val designResp = DesignDataSource.designResponse
        // Only media on the first page of the first spread is read; a null anywhere in the chain
        // leaves an empty list to post.
        val mediaList = designResp?.designData?.designStructure?.spreads?.get(0)?.pages?.get(0)?.groups?.media
        mediaList?.forEach { media ->
            if (media.type == MediaType.ADDON.value) {
                // Duplicate ids are kept so that createInUseStickers can count them.
                idArray.add(media.addonId!!)
            }
        }
        existingAddOnObservable.postValue(idArray)
    }

    suspend fun getExistingAddons(addonIds: ArrayList<String>) {
        var clipArtResp: ArrayList<ClipArt>? = null
        var exception: Exception? = null
        ioScope.async {
            try {
                // Nothing is loaded here, so clipArtResp stays null
            } catch (ex: Exception) {
                exception = ex
            }
        }.await()
        exception?.let {
        } ?: kotlin.run {
            clipArtObservable.postValue(clipArtResp!!)
        }
    }
}
