/*
 * Retrofit contract for exchanging an OAuth code for a token, looking up a profile and listing a
 * user's media.
 */
package com.dorrovik.instalogin_graphapi.network

import com.jaltafen.uploader.picker.providers.instagram.model.MediaResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkService {
    /**
     * Sent as a form-encoded POST; the parameter named scope fills grant_type and defaults to
     * authorization_code.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    fun getAccessToken(
        @Field("client_id") client_id: String,
        @Field("client_secret") client_secret: String,
        @Field("redirect_uri") redirect_uri: String,
        @Field("code") code: String,
        @Field("grant_type") scope: String = "authorization_code"
    ): Call<String>

    @GET("me?fields=id,username")
    fun me(@Query("access_token") access_token: String): Call<String>

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL,
     * unlike the relative paths above.
     */
    @GET("/v11.0/{id}/media")
    fun media(
        @Path("id") userid: String,
        @Query("access_token") access_token: String,
        @Query("limit") limit: String,
        @Query("fields") fields: String
    ): Call<MediaResponse>
}
