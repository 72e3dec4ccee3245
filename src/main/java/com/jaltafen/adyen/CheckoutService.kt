/*
 * Retrofit contract that posts a JSON payment session request to a URL given on each call, with a
 * factory that builds the service.
 */
package com.jaltafen.adyen

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CheckoutService {
	@POST
	fun paymentSession(
		@Url url: String,
		@Header("Content-Type") contentType: String,
		@Header("Authorization") apiKey: String,
		@Body body: HashMap<String, Any>): Call<ResponseBody>

	companion object {

		// Every call builds a new OkHttp client and a new Retrofit instance.
		fun create(): CheckoutService {
			val client = OkHttpClient().newBuilder()
				.addInterceptor(HttpLoggingInterceptor().apply { level =  HttpLoggingInterceptor.Level.NONE })
				.build()
			return Retrofit.Builder()
				.baseUrl("https://checkout.example/")
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.build()
				.create(CheckoutService::class.java)
		}
	}
}
