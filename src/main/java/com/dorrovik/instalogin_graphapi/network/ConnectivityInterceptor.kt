/*
 * OkHttp interceptor that aborts each request with NoConnectivityException when InternetUtils
 * reports no connection, and otherwise forwards an unchanged copy of the request.
 */
package com.dorrovik.instalogin_graphapi.network

import android.content.Context
import com.jaltafen.uploader.picker.providers.instagram.common.InternetUtils
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!InternetUtils.isInternetConnected(context)) {
            throw NoConnectivityException(context)
        }
        val url = chain.request()
            .newBuilder()
            .build()

        return chain.proceed(url)
    }
}
