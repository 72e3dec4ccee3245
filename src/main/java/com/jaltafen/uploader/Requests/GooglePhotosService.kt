/*
 * Retrofit interface that fetches a media item and parses the JSON into MediaItem through Gson.
 * The companion builds a new OkHttp client and Retrofit instance on every create call, with a
 * logging interceptor that logs nothing.
 */
package com.jaltafen.uploader.Requests

import com.jaltafen.uploader.Models.MediaItem
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface GooglePhotosService {
    @GET
    fun getBaseUrl(@Url url: String, @Header("Content-Type") contentType: String, @Header("Authorization") authorization: String): Call<MediaItem>

    companion object {
        fun create(): GooglePhotosService {
            val client = OkHttpClient().newBuilder()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(logging)
            // Retrofit requires the trailing slash, so mediaItems/id resolves under v1.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://photoslibrary.googleapis.com/v1/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(GooglePhotosService::class.java)
        }
    }
}
