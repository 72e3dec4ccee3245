/*
 * Fetches the list of format elements from CustomFrame.hostAPI on an IO coroutine and publishes
 * the outcome through LiveData. The list goes to formatObservable, while a failure is logged and
 * replaced by a localized error on exceptionObservable.
 */
package com.jaltafen.editor.formats

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.R
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.FormatChangeResponse
import com.jaltafen.editor.models.FormatElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class FormatViewModel(application: Application) : AndroidViewModel(application){

    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    val formatObservable = MutableLiveData<ArrayList<FormatElement>>()

    val exceptionObservable = MutableLiveData<Exception>()
    val formatChangeResponseObservable = MutableLiveData<FormatChangeResponse>()

    /**
     * load Format data
     */
    suspend fun getFormatData() {
        var throwable : Exception? = null
        var response: ArrayList<FormatElement>? = null
        // Any Exception is caught inside the block, so await does not rethrow it. The outcome is
        // read from the captured variables once the block has finished.
        ioScope.async {
            try {
                LogUtil.info(
                    "fetchFormats request",
                    "Request"
                )
                // If hostAPI is null, response stays null with no exception, and null is posted to
                // formatObservable.
                response = CustomFrame.hostAPI?.fetchFormats()
            } catch (t: Exception) {
                throwable = t
            }
        }.await()
        if(throwable != null) {
            LogUtil.info(
                "fetchFormats Exception",
                throwable?.localizedMessage ?: ""
            )
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.error_format_failed)))
        } else {
            LogUtil.info(
                "fetchFormats Response",
                response.toString()
            )
            formatObservable.postValue(response)
        }
    }
}
