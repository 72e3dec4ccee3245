/*
 * Signs a user in to Google with a Photos read-only scope, trades the sign-in's server code for an
 * access token, and then lists the user's albums and the media items in one album. initProvider
 * must run first: it copies the client credentials from UploadInitiator into
 * GooglePhotosLibraryClientFactory and builds the sign-in client that the other methods use. The
 * token is kept in default preferences under "GOOGLE_ACCESS_TOKEN". getAccessToken writes it,
 * getAlbums and getMediaItem read it to build a PhotosLibraryClient, and clearExpiredToken blanks
 * it when the Photos API rejects it. Results reach the caller only through GoogleProviderCallback,
 * and the asynchronous paths post them on the Main dispatcher.
 */
package com.jaltafen.uploader.picker.providers.google

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.jaltafen.core.extension.Cryptography
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.PreferenceHelper.defaultPrefs
import com.jaltafen.uploader.commom.PreferenceHelper.set
import com.jaltafen.uploader.upload.UploadInitiator
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.gax.rpc.UnauthenticatedException
import com.google.photos.library.v1.PhotosLibraryClient
import com.google.photos.library.v1.internal.InternalPhotosLibraryClient
import com.google.photos.types.proto.Album
import com.google.photos.types.proto.MediaItem
import com.squareup.okhttp.Callback
import com.squareup.okhttp.FormEncodingBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import org.json.JSONObject
import java.io.IOException

class GooglePhotoProvider {

    companion object {
        /**
         * All methods depend on initProvider having run first. application and
         * mGoogleSignInClient are lateinit and throw if read before it.
         */
        val instance: GooglePhotoProvider by lazy {
            GooglePhotoProvider()
        }

        /**
         * Extra key put on the sign-in intent with an empty value.
         */
        const val KEY_GOOGLE_PHOTOS = "KEY_GOOGLE_PHOTOS"
        const val KEY_GOOGLE_PHOTOS_CLIENT_ID = "googleClientId"
        const val KEY_GOOGLE_PHOTOS_CLIENT_TOKEN = "googleClientToken"

        // Where the sign-in's server code is exchanged for a token; a test or a run may point it elsewhere.
        var tokenUrl = GooglePhotosLibraryClientFactory.TOKEN_URL
    }

    /**
     * Replaced on every getAlbums and getMediaItem call with a client built from the token stored
     * at that moment, so it always reflects the latest stored token.
     */
    internal var client: PhotosLibraryClient? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var application: Application
    /**
     * Holds the server auth code from the most recent handleSignInResult and is passed on to
     * getAccessToken.
     */
    private var serverCode = ""
    /**
     * The asynchronous methods call it through Dispatchers.Main. handleGoogleLogin and
     * handleSignInResult call it directly on the caller's thread.
     */
    var googleProviderCallback: GoogleProviderCallback? = null

    /**
     * Each credential falls back to an empty string when UploadInitiator's config or its Google
     * Photos credentials are null. The ID is passed through Cryptography.decrypt before it goes
     * into the sign-in options.
     */
    fun initProvider(application: Application, googleProviderCallback: GoogleProviderCallback) {
        this.googleProviderCallback = googleProviderCallback
        this.application = application

        GooglePhotosLibraryClientFactory.CLIENT_ID =
            UploadInitiator.mCredentialConfig?.safeGooglePhotoCredentials?.googleClientId ?: ""
        GooglePhotosLibraryClientFactory.CLIENT_TOKEN =
            UploadInitiator.mCredentialConfig?.safeGooglePhotoCredentials?.googleClientToken ?: ""

        // The false argument to requestServerAuthCode leaves forceCodeForRefreshToken off. The
        // requested scope allows reading the library but not writing to it.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(Cryptography.decrypt(GooglePhotosLibraryClientFactory.CLIENT_ID), false)
            .requestScopes(Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(application, gso)
    }

    /**
     * The launcher's result must be handed to handleSignInResult to finish the login.
     */
    private fun signIn(resultLauncher: ActivityResultLauncher<Intent>) {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        signInIntent.putExtra(KEY_GOOGLE_PHOTOS, "")
        resultLauncher.launch(signInIntent)
    }

    /**
     * Returns at once. The form POST to tokenUrl runs on an IO coroutine, and the result arrives
     * later through the callback as login success or failure.
     */
    fun getAccessToken(serverToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val client = OkHttpClient()
            val authToken = tokenUrl

            val postBody = FormEncodingBuilder().apply {
                add("grant_type", "authorization_code")
                add("client_id", Cryptography.decrypt(GooglePhotosLibraryClientFactory.CLIENT_ID))
                add("client_secret", Cryptography.decrypt(GooglePhotosLibraryClientFactory.CLIENT_TOKEN))
                add("redirect_uri", "")
                add("code", serverToken)
            }.build()

            val request = Request.Builder()
                .url(authToken)
                .post(postBody)
                .build()

            // enqueue runs the callback on OkHttp's own worker thread, which is why each outcome
            // is relaunched on Dispatchers.Main.
            client.newCall(request).enqueue(object : Callback {
                // A transport failure, such as no network, counts as a failed login, and nothing
                // is written to preferences.
                override fun onFailure(request: Request, e: IOException) {
                    CoroutineScope(Dispatchers.Main).launch {
                        googleProviderCallback?.onGoogleLoginFailed()
                    }
                }

                override fun onResponse(response: Response) {
                    try {
                        val responseBody = response.body().string()

                        val jObj = JSONObject(responseBody)
                        // optString returns an empty string when "access_token" is absent, as in
                        // the endpoint's error answer. That empty value is stored, so the next
                        // handleGoogleLogin starts a new sign-in, and the sign-in is reported failed.
                        val accessToken = jObj.optString("access_token")
                        // This is the same key that getAlbums, getMediaItem and handleGoogleLogin
                        // read, so a stored value affects all three.
                        defaultPrefs(application.applicationContext).set("GOOGLE_ACCESS_TOKEN", accessToken)
                        CoroutineScope(Dispatchers.Main).launch {
                            if (accessToken.isEmpty()) {
                                googleProviderCallback?.onGoogleLoginFailed()
                            } else {
                                googleProviderCallback?.onGoogleLoginSuccessful()
                            }
                        }
                    } catch (e: Exception) {
                        CoroutineScope(Dispatchers.Main).launch {
                            googleProviderCallback?.onGoogleAlbumFailed("")
                        }
                    }
                }
            })
        }

    }

    //clear token if token expired
    private fun clearExpiredToken(order: UnauthenticatedException) {
        // Signing out drops the cached account, and the blank token makes the next
        // handleGoogleLogin take the sign-in path instead of reporting success.
        mGoogleSignInClient.signOut()
        defaultPrefs(application.applicationContext).set("GOOGLE_ACCESS_TOKEN", "")
        CoroutineScope(Dispatchers.Main).launch {
            googleProviderCallback?.onGoogleAuthorizationFailed(order)
        }
    }

    /**
     * Runs on a new single-thread context. It builds a client from the stored token, pages through
     * every album and reports once on Main with either the full list or an error_no_album message.
     */
    fun getAlbums() {
        CoroutineScope(newFixedThreadPoolContext(1, "App Background")
        ).launch {

            val accessToken =
                defaultPrefs(application).getString("GOOGLE_ACCESS_TOKEN", "") as String
            client = GooglePhotosLibraryClientFactory.getClient(accessToken)
            val response: InternalPhotosLibraryClient.ListAlbumsPagedResponse?
            try {
                // The Photos client throws UnauthenticatedException when the token is rejected. In
                // that case the token is cleared, onGoogleAuthorizationFailed is sent in place of
                // any album callback, and the coroutine ends.
                response = client?.listAlbums()
            } catch (order: UnauthenticatedException) {
                clearExpiredToken(order)
                return@launch
            }

            val albumList = arrayListOf<Album>()
            if (response != null) {
                // iterateAll fetches later pages as the loop reaches them, so the network calls
                // for every page happen here on the background thread.
                for (item in response.iterateAll()) {
                    albumList.add(item)
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                if (response != null) {
                    // For example, a null response (no client) and a response with zero albums
                    // both send onGoogleAlbumFailed with error_no_album. Three albums send
                    // onGoogleAlbumReceived with a list of three.
                    if (albumList.size > 0) {
                        googleProviderCallback?.onGoogleAlbumReceived(albumList)
                    } else {
                        googleProviderCallback?.onGoogleAlbumFailed(application.getString(R.string.error_no_album))
                    }
                } else {
                    googleProviderCallback?.onGoogleAlbumFailed(application.getString(R.string.error_no_album))
                }
            }
        }
    }

    /**
     * Follows the same flow as getAlbums but on Dispatchers.IO. It searches the media items of
     * albumId, collects every page and reports the list or error_no_photo.
     */
    fun getMediaItem(albumId: String) {

        CoroutineScope(Dispatchers.IO).launch {
            val accessToken =
                defaultPrefs(application).getString("GOOGLE_ACCESS_TOKEN", "") as String
            client = GooglePhotosLibraryClientFactory.getClient(accessToken)
            val response: InternalPhotosLibraryClient.SearchMediaItemsPagedResponse?
            try {
                // An expired or revoked token ends here, as in getAlbums: the token is cleared and
                // the authorization failure is reported.
                response = client?.searchMediaItems(albumId)
            } catch (order: UnauthenticatedException) {
                clearExpiredToken(order)
                return@launch
            }

            val items: ArrayList<MediaItem> = arrayListOf()
            if (response != null) {
                for (mediaItem in response.iterateAll()) {
                    items.add(mediaItem)
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                if (response == null) {
                    googleProviderCallback?.onGoogleMediaItemFailed(application.getString(R.string.error_no_photo))
                }
                if (items.size > 0) {
                    googleProviderCallback?.onGoogleMediaItemsReceived(items)
                } else {
                    googleProviderCallback?.onGoogleMediaItemFailed(application.getString(R.string.error_no_photo))
                }
            }
        }
    }

    /**
     * Any non-empty stored token is taken as a valid login without a network check. A stale token
     * only comes to light later, when getAlbums or getMediaItem hits UnauthenticatedException and
     * clears it.
     */
    fun handleGoogleLogin(resultLauncher: ActivityResultLauncher<Intent>) {
        val serviceToken = defaultPrefs(application).getString("GOOGLE_ACCESS_TOKEN", "")
        if (serviceToken.isNullOrEmpty()) {
            // Clears the cached account before the sign-in intent is launched.
            mGoogleSignInClient.signOut()
            signIn(resultLauncher)
        } else {
            googleProviderCallback?.onGoogleLoginSuccessful()
        }
    }

    /**
     * Expects the Intent from the sign-in launcher's result. getResult throws ApiException when
     * the sign-in did not succeed, and that is reported as a login failure without any token
     * request.
     */
    fun handleSignInResult(data: Intent?) {
        try {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
            serverCode = account?.serverAuthCode.toString()
            getAccessToken(serverCode)
        } catch (e: ApiException) {
            googleProviderCallback?.onGoogleLoginFailed()
        }
    }
}
