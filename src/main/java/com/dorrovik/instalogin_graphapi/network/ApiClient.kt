/*
 * Builds a Retrofit instance for a base URL on an OkHttp client whose first interceptor rejects
 * requests while offline. Each getClient call builds a new client and overwrites the stored
 * instance, so the field only holds the latest one.
 */
package com.dorrovik.instalogin_graphapi.network

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {
    private var retrofit: Retrofit? = null

    fun getClient(url: String, context: Context): Retrofit? {
        val interceptor = HttpLoggingInterceptor().apply {
            // URLs and bodies carry client secrets and access tokens, so they are not logged.
            level = HttpLoggingInterceptor.Level.NONE
        }

        val client = OkHttpClient.Builder().apply {
            addInterceptor(ConnectivityInterceptor(context))
            addInterceptor(interceptor)
            connectTimeout(100, TimeUnit.SECONDS)
            readTimeout(100, TimeUnit.SECONDS)
        }.build()

        // ScalarsConverterFactory is added before Gson so that Call<String> bodies are returned as
        // raw text instead of being parsed as JSON.
        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }
}
