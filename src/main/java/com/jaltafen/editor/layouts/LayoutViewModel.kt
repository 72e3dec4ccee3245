/*
 * Fetches layout schemas from the host API on the IO dispatcher and publishes either the list or a
 * localized error through LiveData. getLayoutData suspends until the background fetch finishes. It
 * then posts the outcome with postValue, which works from any thread.
 */
package com.jaltafen.editor.layouts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.R
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.LayoutSchema
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class LayoutViewModel(application: Application) : AndroidViewModel(application) {

    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    val layoutObservable = MutableLiveData<ArrayList<LayoutSchema>>()
    val exceptionObservable = MutableLiveData<Exception>()

    suspend fun getLayoutData() {
        var layoutsList: ArrayList<LayoutSchema>? = null
        var exception: java.lang.Exception? = null

        // The exception is caught inside the async block and stored, so await returns normally and
        // the outcome is chosen below.
        ioScope.async {
            try {
                LogUtil.info("fetchLayouts request", "Request")
                // If hostAPI is null, no exception is raised and the null list goes to
                // layoutObservable.
                layoutsList = CustomFrame.hostAPI?.fetchLayouts()
            } catch (e: Exception) {
                exception = e
            }
        }.await()

        if (exception != null) {
            LogUtil.info("fetchLayouts Exception", exception?.localizedMessage.orEmpty())
            // Observers get only a generic message from resources; the original exception's
            // message is just logged.
            exceptionObservable.postValue(Exception(getApplication<Application>().getString(R.string.error_layout_failed)))
        } else {
            LogUtil.info("fetchLayouts response", layoutsList.toString())
            layoutObservable.postValue(layoutsList)
        }
    }
}
