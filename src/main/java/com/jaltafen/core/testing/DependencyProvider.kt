/*
 * Test helpers that load canned JSON API responses from the classpath and build a Retrofit client
 * for a given base URL.
 */
package com.jaltafen.core.testing

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okio.buffer
import okio.source
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@VisibleForTesting(otherwise = VisibleForTesting.NONE)
object DependencyProvider {

    @SuppressLint("NewApi")
    fun getResponseFromJson(fileName: String): String {
        // Resolves the file name to the classpath resource api-response/<fileName>.json and reads
        // all of it as UTF-8, so "login" reads api-response/login.json.
        return javaClass.classLoader.getResourceAsStream("api-response/$fileName.json").source().buffer()
                .readString(StandardCharsets.UTF_8)
    }

    fun getRetrofit(baseUrl: HttpUrl): Retrofit {
        // Builds Retrofit with Jackson for JSON bodies and RxJava2 call adapters, so service
        // methods can return Rx types; its OkHttp client uses 10-second connect and read timeouts
        // and a 30-second write timeout.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .build()
    }
}
