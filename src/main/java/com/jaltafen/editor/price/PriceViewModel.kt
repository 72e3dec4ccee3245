/*
 * Fetches a price report for the current design through the host API and publishes the result to
 * LiveData observers. getPriceReportData runs the fetch on a shared IO coroutine scope, waits for
 * it, then posts either the report to priceObservable or a generic localized error to
 * exceptionObservable. bannerClicked passes a banner's action ID to the host on the same scope
 * without waiting.
 */
package com.jaltafen.editor.price

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.models.PriceBanner
import com.jaltafen.editor.models.PriceReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PriceViewModel(application: Application) : AndroidViewModel(application) {
    val priceObservable = MutableLiveData<PriceReport>()
    val exceptionObservable = MutableLiveData<Exception?>()
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    suspend fun getPriceReportData() {
        var isException: Exception? = null
        var priceReport: PriceReport? = null
        val job = ioScope.async {
            try {
                val json = DesignDataSource.designResponse?.designData?.designStructure
                LogUtil.info("fetchPriceReport request", json.toString())
                // A missing design structure makes the not-null assertion throw, and the catch
                // records it as a failure; a null hostAPI leaves priceReport null, and that null
                // is then posted as the result.
                priceReport = CustomFrame.hostAPI?.fetchPriceReport(
                    DesignDataSource.designResponse?.designData?.designStructure!!
                )
            } catch (e: Exception) {
                isException = e
            }
        }
        job.await()
        if (isException != null) {
            LogUtil.info("fetchPriceReport Exception", isException?.localizedMessage ?: "null")
            // Observers get a new exception holding only the localized format-failure text, while
            // the original exception is only logged.
            exceptionObservable.postValue(
                (Exception(
                    getApplication<Application>().getString(R.string.error_format_failed)
                ))
            )
        } else {
            LogUtil.info("fetchPriceReport Response", priceReport.toString())
            priceObservable.postValue(priceReport)
        }
    }


    suspend fun bannerClicked(priceBanner: PriceBanner) {
        ioScope.launch {
            CustomFrame.hostAPI?.onHostActionTriggered(priceBanner.actionID!!)
        }

    }
}
