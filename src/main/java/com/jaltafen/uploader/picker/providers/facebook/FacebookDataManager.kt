/*
 * Builds Graph API GET URLs with OkHttp and parses the answers with a Jackson mapper that ignores
 * unknown fields. requestAlbums loops over pages until one has no next link. requestPictures
 * fetches one page, maps its paging into a FacebookResponse and keeps each photo's largest size.
 * Both wrap the blocking calls in Single.fromCallable, so the work runs on the subscriber's
 * scheduler and failures arrive as onError.
 */
package com.jaltafen.uploader.picker.providers.facebook

import com.facebook.AccessToken
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jaltafen.uploader.picker.providers.facebook.facebookmodels.FacebookResponse
import com.mbieniek.facebookimagepicker.facebook.models.FacebookAlbum
import com.mbieniek.facebookimagepicker.facebook.models.FacebookPicture
import io.reactivex.Single
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the user's albums and an album's photos from the Graph API with the signed-in user's
 * token. Both lists are paged by cursors: albums are gathered over all pages, photos are returned
 * one page at a time with the paging to ask for the next.
 */
object FacebookDataManager {

    /**
     * Base of the Graph API; a test or a run may point it elsewhere.
     */
    var graphApiUrl = "https://graph.facebook.com/"

    /**
     * Items asked for per page.
     */
    private const val PAGE_LIMIT = "100"

    /**
     * One client and one mapper are shared by every request.
     */
    private val client = OkHttpClient()
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun requestAlbums(accessToken: AccessToken): Single<List<FacebookAlbum>> = Single.fromCallable {
        val albums = arrayListOf<FacebookAlbum>()
        // Null on the first request, meaning start from the first page.
        var after: String? = null
        do {
            val page = get(listOf("me", "albums"), "id,name,cover_photo", accessToken, after)
            // path() returns a missing node instead of null, so a missing id reads as 0 and a
            // missing name as "" rather than throwing.
            page.path("data").forEach { album ->
                albums.add(
                    FacebookAlbum(
                        album.path("id").asLong(),
                        album.path("name").asText(),
                        album.path("cover_photo").path("id").asLong()
                    )
                )
            }
            // The last page has no link to a next one.
            after = if (page.path("paging").hasNonNull("next")) page.path("paging").path("cursors").path("after").textValue() else null
        } while (after != null)
        // For example, pages of 100 and 20 albums give 120 albums in page order.
        albums
    }

    fun requestPictures(albumId: Long, accessToken: AccessToken, after: String?): Single<FacebookResponse> = Single.fromCallable {
        val page = get(listOf(albumId.toString(), "photos"), "id,picture,images", accessToken, after)
        // When the page has no cursors object, a FacebookResponse(null) is used instead of mapping
        // the page.
        val response = if (page.path("paging").path("cursors").isObject) {
            mapper.treeToValue(page, FacebookResponse::class.java)
        } else {
            FacebookResponse(null)
        }
        val pictures = arrayListOf<FacebookPicture>()
        page.path("data").forEach { photo ->
            // The largest of the photo's sizes, or its thumbnail when it lists none.
            val largest = photo.path("images").maxByOrNull { it.path("width").asInt() * it.path("height").asInt() }
            // If the chosen size has no text source, the thumbnail's picture field is used, and a
            // missing picture gives "".
            pictures.add(FacebookPicture(largest?.path("source")?.textValue() ?: photo.path("picture").asText()))
        }
        // Set last, so the list holds this page's pictures whichever branch built the response.
        response.facebookImageList = pictures
        response
    }

    private fun get(path: List<String>, fields: String, accessToken: AccessToken, after: String?): JsonNode {
        // toHttpUrl throws IllegalArgumentException when graphApiUrl is not a valid http or https
        // URL.
        val url: HttpUrl = graphApiUrl.toHttpUrl().newBuilder().apply {
            // Each segment is encoded on its own, so ["me", "albums"] gives .../me/albums.
            path.forEach { addPathSegment(it) }
            addQueryParameter("fields", fields)
            addQueryParameter("limit", PAGE_LIMIT)
            if (after != null) addQueryParameter("after", after)
            addQueryParameter("access_token", accessToken.token)
        }.build()
        // execute blocks the calling thread, and use closes the response.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string() ?: ""
            // A non-2xx code becomes an IOException carrying the body, which the Single emits as
            // an error.
            if (!response.isSuccessful) {
                throw IOException("Graph API answered ${response.code}: $body")
            }
            return mapper.readTree(body)
        }
    }
}
