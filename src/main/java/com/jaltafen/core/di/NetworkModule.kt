/*
 * Provides the app-wide HTTP stack for dependency injection. It gives one cache, one logging
 * interceptor, and one OkHttp client built from them plus an authenticator that another module of
 * the same component must bind. It also provides a Jackson converter factory and an RxJava 2 call
 * adapter factory for Retrofit.
 */
package com.jaltafen.core.di

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.jackson.JacksonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * The networking pieces core's component offers: an OkHttp client with a disk cache, request logging and the
 * given authenticator, and the Retrofit converter (Jackson, tolerant of unknown fields) and RxJava 2 adapter.
 */
@Module
class NetworkModule {

    @Singleton
    @Provides
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    @Singleton
    @Provides
    fun providesJacksonConverterFactory(): JacksonConverterFactory =
        JacksonConverterFactory.create(
            ObjectMapper().registerKotlinModule()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        )

    @Singleton
    @Provides
    fun providesOkhttpCache(context: Context): Cache =
        Cache(File(context.cacheDir, HTTP_CACHE_DIR), HTTP_CACHE_SIZE)

    @Singleton
    @Provides
    fun providesOkHttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticator: Authenticator
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(httpLoggingInterceptor)
        .authenticator(authenticator)
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    @Singleton
    @Provides
    fun providesRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    private companion object {
        const val HTTP_CACHE_DIR = "http-cache"
        // 10 × 1024 × 1024 = 10,485,760 bytes; the L keeps the product a Long.
        const val HTTP_CACHE_SIZE = 10L * 1024 * 1024
        const val TIMEOUT_SECONDS = 30L
    }
}
