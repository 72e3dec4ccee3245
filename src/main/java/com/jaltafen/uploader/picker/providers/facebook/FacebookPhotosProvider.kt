/*
 * Wraps the Facebook SDK login and the photo data requests behind one shared instance, which
 * reports every outcome through a FacebookProviderCallback. Callers first call initProvider to set
 * the login manager, callback manager and listener, and then call
 * facebookLoginAndRequestPermission. After a successful login, getAlbums and then getMediaItems
 * run the network work on an IO thread and deliver the results on the main thread.
 */
package com.jaltafen.uploader.picker.providers.facebook

import android.app.Application
import android.util.Log

import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jaltafen.uploader.picker.providers.facebook.facebookmodels.FacebookResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Arrays

class FacebookPhotosProvider {

    /**
     * Stays null until initProvider runs, and every event uses a safe call, so events raised
     * before then are silently dropped.
     */
    private var facebookProviderCallback: FacebookProviderCallback? = null
    /**
     * Like the next two properties, this is lateinit, so using the provider before initProvider
     * throws UninitializedPropertyAccessException.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var application: Application
    lateinit var loginManager: LoginManager

    companion object {

        const val PERMISSION_USER_PHOTOS  = "user_photos"

        /**
         * Kotlin's default lazy is synchronized, so every getInstance call returns the same
         * instance, created on the first call.
         */
        private val instanceDelegate = lazy{
            FacebookPhotosProvider()
        }
        fun getInstance(): FacebookPhotosProvider {
            return instanceDelegate.value
        }
    }

    fun facebookLoginAndRequestPermission(fragment: Fragment) {
        // The login result reaches this callback only through callbackManager, and each call
        // registers the callback again.
        loginManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    facebookProviderCallback?.onFacebookLoginSuccessful()
                }

                // Cancelling and errors are both reported as a failed login, so the listener
                // cannot tell them apart.
                override fun onCancel() {
                    facebookProviderCallback?.onFacebookLoginFailed()
                }

                override fun onError(error: FacebookException) {
                    facebookProviderCallback?.onFacebookLoginFailed()
                }
            })

        // With no token, or a token that lacks user_photos, the login dialog is shown; a token
        // that already has the permission reports success at once.
        if (AccessToken.getCurrentAccessToken() == null) {
            loginManager.logInWithReadPermissions(fragment, Arrays.asList(PERMISSION_USER_PHOTOS))
        } else {
            if(!checkUserPhotosPermission()){
                loginManager.logInWithReadPermissions(fragment, Arrays.asList(PERMISSION_USER_PHOTOS))
            } else {
                facebookProviderCallback?.onFacebookLoginSuccessful()
            }

        }
    }

    fun getAlbums() {
        // A missing or expired token skips the request and reports an authorisation failure
        // instead.
        if (AccessToken.getCurrentAccessToken() != null && AccessToken.isCurrentAccessTokenActive()) {
            FacebookDataManager.requestAlbums(AccessToken.getCurrentAccessToken()!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { albums -> facebookProviderCallback?.onFacebookAlbumReceived(albums) }
                         , { error ->
                        facebookProviderCallback?.onFacebookAlbumFailed()
                        Log.e("FACEBOOKIMAGEPICKER", "Error requesting albums from Facebook", error)
                    })
        } else {
            facebookProviderCallback?.onFacebookAuthorisationFailed()
        }
    }

    fun getMediaItems(albumId: String, after: String? = null) {
        // Needs a current access token and an albumId made only of digits; otherwise the !! or
        // toLong throws before any request is made.
        FacebookDataManager.requestPictures(albumId.toLong(), AccessToken.getCurrentAccessToken()!!, after)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {facebookResponse ->
                    facebookResponse.albumId = albumId
                    facebookProviderCallback?.onMediaItemsReceived(facebookResponse)
                },
                { error ->
                    facebookProviderCallback?.onMediaItemFailed()
                    Log.e("FACEBOOKIMAGEPICKER", "Error requesting images from Facebook", error)
                })
    }

    private fun checkUserPhotosPermission(): Boolean {
        if (AccessToken.getCurrentAccessToken() != null) {
            // Comparing with == true turns a null permission set into false.
            return (AccessToken.getCurrentAccessToken()?.permissions?.contains(PERMISSION_USER_PHOTOS) == true)
        }
        return false
    }

    fun initProvider(application: Application, facebookProviderCallback: FacebookProviderCallback){
        loginManager = LoginManager.getInstance()
        // Each call creates a new CallbackManager, so login results must be passed to the latest
        // one.
        callbackManager = CallbackManager.Factory.create()
        this.application = application
        this.facebookProviderCallback = facebookProviderCallback
    }

}
