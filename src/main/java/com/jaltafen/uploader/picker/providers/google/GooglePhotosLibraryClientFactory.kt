/*
 * Builds a Google Photos Library client from a user access token. getUserCredentials passes
 * CLIENT_ID and CLIENT_TOKEN through Cryptography.decrypt and pairs them with the token. getClient
 * puts those credentials into settings, adds transportChannelProvider when it is set, and
 * initializes the client, storing the last one built in a shared field. CLIENT_ID and CLIENT_TOKEN
 * must be assigned before getClient.
 */
package com.jaltafen.uploader.picker.providers.google

import com.jaltafen.core.extension.Cryptography
import com.google.api.gax.core.FixedCredentialsProvider
import com.google.api.gax.rpc.TransportChannelProvider
import com.google.auth.Credentials
import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.UserCredentials
import com.google.photos.library.v1.PhotosLibraryClient
import com.google.photos.library.v1.PhotosLibrarySettings

object GooglePhotosLibraryClientFactory {

    const val SERVER_URL = "https://www.googleapis.com/auth/photoslibrary.readonly"
    const val TOKEN_URL = "https://www.googleapis.com/oauth2/v4/token"
    /**
     * Both are run through Cryptography.decrypt each time credentials are built.
     */
    var CLIENT_ID = ""
    var CLIENT_TOKEN = ""

    private var photosLibraryClient: PhotosLibraryClient? = null

    /**
     * The channel to the Photos Library API; null keeps the client's default (photoslibrary.googleapis.com).
     * A test or a run may point it elsewhere.
     */
    var transportChannelProvider: TransportChannelProvider? = null

    /**
     * The AccessToken gets null as its expiration time.
     */
    private fun getUserCredentials(token: String): Credentials {
        return UserCredentials.newBuilder()
            .setClientId(Cryptography.decrypt(CLIENT_ID))
            .setClientSecret(Cryptography.decrypt(CLIENT_TOKEN))
            .setAccessToken(AccessToken(token, null))
            .build()
    }

    fun getClient(token: String): PhotosLibraryClient? {
        var settings: PhotosLibrarySettings? = null
        // If building settings throws, the error is printed and settings stays null, so settings!!
        // throws a NullPointerException and the RuntimeException catch returns null.
        try {
            settings = PhotosLibrarySettings.newBuilder()
                    .setCredentialsProvider(FixedCredentialsProvider.create(getUserCredentials(token)))
                    .apply { GooglePhotosLibraryClientFactory.transportChannelProvider?.let { setTransportChannelProvider(it) } }
                    .build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            photosLibraryClient = PhotosLibraryClient.initialize(settings!!)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return null
        }
        return photosLibraryClient
    }
}
