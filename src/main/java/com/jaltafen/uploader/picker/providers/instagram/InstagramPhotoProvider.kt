/*
 * Drives Instagram sign-in and media loading for the picker through one shared instance.
 * initProvider must be called first: it stores the credentials from UploadInitiator, builds
 * authUrl and sets the application and callback that every other method relies on. login either
 * reports success at once, when a token is already stored, or launches InstagramLoginActivity. The
 * caller then passes that activity's result to handleSignInResult, which exchanges the code for a
 * token and a user id and saves both in the default preferences. getMediaList reads these stored
 * values back, and every outcome reaches the caller asynchronously through
 * InstagramProviderCallback.
 */
package com.jaltafen.uploader.picker.providers.instagram

import android.app.Application
import android.content.Intent
import android.util.Log

import androidx.activity.result.ActivityResultLauncher

import com.dorrovik.instalogin_graphapi.network.ApiClient
import com.dorrovik.instalogin_graphapi.network.NetworkService
import com.jaltafen.core.extension.Cryptography
import com.jaltafen.uploader.commom.PreferenceHelper.defaultPrefs
import com.jaltafen.uploader.commom.PreferenceHelper.set
import com.jaltafen.uploader.picker.providers.instagram.common.Constant
import com.jaltafen.uploader.picker.providers.instagram.model.MediaData
import com.jaltafen.uploader.picker.providers.instagram.model.MediaResponse
import com.jaltafen.uploader.upload.UploadInitiator

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstagramPhotoProvider {

    companion object {
        const val KEY_INSTAGRAM = "KEY_INSTAGRAM"
        const val KEY_INSTAGRAM_APP_ID = "instagramAppId"
        const val KEY_INSTAGRAM_APP_SECRET = "instagramSecret"
        const val KEY_INSTAGRAM_APP_REDIRECT_URL = "instagramRedirectUrl"
        /**
         * One lazily created instance, also read by InstagramLoginActivity for its URLs.
         */
        val instance: InstagramPhotoProvider by lazy { InstagramPhotoProvider() }

        // Hosts of the token exchange and of the Graph API; a test or a run may point them elsewhere.
        var accessTokenBase = Constant.ACCESS_TOKEN_BASE
        var graphApiBase = Constant.GRAPH_API
    }

    /**
     * These hold the values exactly as the credential config supplies them, and each use passes
     * them through Cryptography.decrypt.
     */
    private var appId: String = ""
    private var appSecret: String = ""
    var redirectURI: String = ""
    var authUrl: String = ""
    /**
     * Set only in initProvider; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    private var instagramProviderCallback: InstagramProviderCallback? = null

    /**
     * Exchanges the authorization code for a token. The token and user id are saved under
     * "INSTAGRAM_ACCESS_TOKEN" and "USER_ID", the keys that login and getMediaList read.
     */
    private fun getAccessToken(authCode: String) {
        val client =
            ApiClient.getClient(
                accessTokenBase,
                application
            )?.create(
                NetworkService::class.java
            )
        client?.getAccessToken(
            Cryptography.decrypt(appId),
            Cryptography.decrypt(appSecret),
            Cryptography.decrypt(redirectURI),
            authCode
        )!!.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                instagramProviderCallback?.onLoginFailed(t)
                Log.e("TAG", "UserOnFailure " + t.localizedMessage)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    // A missing body, invalid JSON or an absent field throws here, and the catch
                    // reports it as a login failure, so nothing partial is reported as success.
                    val data: String = response.body()!!
                    val jsonObject = JSONObject(data)
                    val accessToken = jsonObject.getString("access_token")
                    val userId = jsonObject.getString("user_id")
                    defaultPrefs(application).set(
                        "INSTAGRAM_ACCESS_TOKEN",
                        accessToken
                    )
                    defaultPrefs(application).set("USER_ID", userId)
                    instagramProviderCallback?.onLoginSuccess()
                } catch (e: Exception) {
                    instagramProviderCallback?.onLoginFailed(e)
                }
            }

        })
    }

    /**
     * Flattens posts into images only: IMAGE posts are kept, CAROUSEL_ALBUM children are filtered
     * recursively, and all other types are dropped. For example, [IMAGE a, CAROUSEL{IMAGE b, VIDEO
     * c}, VIDEO d] gives [a, b].
     */
    private fun filterMedia(responseList: ArrayList<MediaData>): List<MediaData> {
        val mediaList = arrayListOf<MediaData>()
        for (mediaPost in responseList) {
            when (mediaPost.mediaType) {
                "IMAGE" -> mediaList.add(mediaPost)
                "CAROUSEL_ALBUM" -> {
                    val carouseItems = filterMedia(mediaPost.children?.mediaData as ArrayList<MediaData>)
                    mediaList.addAll(carouseItems)
                }
            }
        }
        return mediaList
    }


    fun getMediaList() {
        val client = ApiClient.getClient(
            graphApiBase,
            application
        )?.create(
            NetworkService::class.java
        )
        // The field list asks for children with their own media_type, which filterMedia needs to
        // expand carousels.
        client?.media(
            defaultPrefs(application).getString("USER_ID", "") ?: "",
            defaultPrefs(application).getString("INSTAGRAM_ACCESS_TOKEN", "") ?: "",
            "500",
            "media_url,media_type,children{media_url,media_type,thumbnail_url}"
        )!!.enqueue(object : Callback<MediaResponse> {
            override fun onFailure(call: Call<MediaResponse>, t: Throwable) {
                instagramProviderCallback?.onMediaRequestFailed(t)
            }

            override fun onResponse(
                call: Call<MediaResponse>,
                response: Response<MediaResponse>
            ) {
                // A 400 response clears the stored token, so the next login call opens the sign-in
                // page again. Any other code goes to the else branch, where a null body yields an
                // empty list.
                when (response.code()) {
                    400 -> {
                        defaultPrefs(application).set(
                            "INSTAGRAM_ACCESS_TOKEN",
                            ""
                        )
                        instagramProviderCallback?.onAuthorizationError()
                    }
                    else -> {
                        val mediaList = response.body()?.data as? ArrayList<MediaData>
                        val filteredMedia = filterMedia(mediaList ?: arrayListOf())
                        instagramProviderCallback?.onMediaListReceived(filteredMedia)
                    }
                }
            }
        })
    }

    /**
     * A missing intent or extra, such as from a cancelled login, gives an empty code and is
     * reported as a failure without any network call.
     */
    fun handleSignInResult(data: Intent?) {
        val authorizationCode: String =
            data?.getStringExtra(InstagramLoginActivity.KEY_INSTAGRAM_AUTH_RESULT) ?: ""
        if (authorizationCode.isEmpty()) instagramProviderCallback?.onLoginFailed(Exception(""))
        else
            getAccessToken(authorizationCode)
    }


    /**
     * Credentials missing from the config become empty strings. authUrl embeds the decrypted app
     * id and redirect URL and requests a code with the user_profile and user_media scopes.
     */
    fun initProvider(application: Application, instagramProviderCallback: InstagramProviderCallback) {
        appId =
            (UploadInitiator.mCredentialConfig?.safeInstagramCredentials?.instagramAppId)
                ?: ""
        appSecret =
            (UploadInitiator.mCredentialConfig?.safeInstagramCredentials?.instagramSecret)
                ?: ""
        redirectURI =
            (UploadInitiator.mCredentialConfig?.safeInstagramCredentials?.instagramRedirectUrl)
                ?: ""
        authUrl =
            ("https://api.instagram.com/" + "oauth/authorize/" +
                    "?client_id=" + Cryptography.decrypt(appId) +
                    "&redirect_uri=" + Cryptography.decrypt(redirectURI) +
                    "&response_type=code" +
                    "&display=touch" +
                    "&scope=user_profile,user_media")
        this.application = application
        this.instagramProviderCallback = instagramProviderCallback
    }

    /**
     * Only the presence of a stored token is checked; whether it is still valid shows up later as
     * a 400 in getMediaList.
     */
    fun login(resultLauncher: ActivityResultLauncher<Intent>) {
        val access_token =
            defaultPrefs(application).getString("INSTAGRAM_ACCESS_TOKEN", "") ?: ""
        if (access_token.isEmpty()) {
            val intent = Intent(application, InstagramLoginActivity::class.java)
            intent.putExtra(KEY_INSTAGRAM, "")
            resultLauncher.launch(intent)
        } else {
            instagramProviderCallback?.onLoginSuccess()
        }
    }
}
