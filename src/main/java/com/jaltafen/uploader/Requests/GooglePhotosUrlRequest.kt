/*
 * Looks up a media item by id and returns its base URL with a size suffix, turning a 401 reply
 * into AuthenticationException.
 */
package com.jaltafen.uploader.Requests

import com.jaltafen.uploader.Models.AuthenticationException
import java.io.IOException

class GooglePhotosUrlRequest {
    @Throws(AuthenticationException::class, IOException::class)
    fun getMediaBaseUrl(accessToken: String, mediaId: String): String? {
        val call = GooglePhotosService.create().getBaseUrl("mediaItems/" + mediaId, "application/json", "Bearer $accessToken")
        // execute runs synchronously on the calling thread, and network failures come out as
        // IOException.
        val response = call.execute()
        if (response.code() == 401) {
            throw AuthenticationException("Google AccessToken is invalid")
        }
        // body is null for other error codes, so the method then returns null.
        val mediaItemResponse = response.body()
        // Append the size parameters to the base URL
        return mediaItemResponse?.baseUrl?.let { it + "=w" + maxWidth + "-h" + maxHeight }
    }

    companion object {
        /**
         * With both limits at 5000, a base URL u becomes u=w5000-h5000.
         */
        val maxWidth = 5000
        val maxHeight = 5000
    }
}
