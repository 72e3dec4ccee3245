package com.jaltafen.editor.preview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.DesignPreviewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * ViewModel for fetching preview data from the host API.
 *
 * @param application Application instance.
 */
class PreviewViewModel(application: Application) : AndroidViewModel(application) {

    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    private var urls = ArrayList<String>()
    private var url = ""

    val url3dObservable = MutableLiveData<String>()
    val urlObservable = MutableLiveData<ArrayList<String>>()
    val exceptionObservable = MutableLiveData<Exception>()

    /**
     * Fetches preview data (2D or 3D).
     *
     * @param is3DPreview Whether to fetch 3D preview.
     */
    suspend fun getPreviewData(is3DPreview: Boolean) {
        var previewData: DesignPreviewData? = null
        var error: Exception? = null
        // The request runs on the IO scope, and await below suspends the caller until the block
        // ends, so previewData and error are read only after they are set.
        val deferred = ioScope.async {
            try {
                LogUtil.info(
                    "fetchPreviewData Request",
                    DesignDataSource.designResponse?.designData?.designStructure?.toString()
                        ?: ""
                )
                previewData =
                    CustomFrame.hostAPI?.fetchPreviewData(DesignDataSource.designResponse?.designData?.designStructure)
            } catch (exception: Exception) {
                // The exception is kept rather than rethrown, so it reaches the UI through
                // exceptionObservable instead of failing the caller.
                error = exception
            }
        }
        deferred.await()
        error?.let {
            LogUtil.info("fetchPreviewData Exception", it.localizedMessage ?: "")
            // postValue may be called from any thread, and observers receive the value on the main
            // thread.
            exceptionObservable.postValue(it)
        } ?: run {
            LogUtil.info("fetchPreviewData Response", previewData?.toString() ?: "")
            // Each call posts to the observable chosen by is3DPreview; when no data came back, or
            // no 2D list or 3D link, an exception is posted instead.
            if (!is3DPreview) previewData?.flatPreviews?.let { urlObservable.postValue(it) }
                ?: exceptionObservable.postValue(IllegalStateException())
            else previewData?.the3dPreviewUrl?.let { url3dObservable.postValue(it) }
                ?: exceptionObservable.postValue(IllegalStateException())
        }

    }
}
