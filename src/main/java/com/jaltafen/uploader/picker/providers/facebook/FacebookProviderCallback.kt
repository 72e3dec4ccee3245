package com.jaltafen.uploader.picker.providers.facebook

import com.jaltafen.uploader.picker.providers.facebook.facebookmodels.FacebookResponse
import com.mbieniek.facebookimagepicker.facebook.models.FacebookAlbum

/**
 * Callback interface for this library
 */
interface FacebookProviderCallback {
    /**
     * Called after successful albums request from Facebook
     *
     * @param albumList albums from Facebook
     */
    fun onFacebookAlbumReceived(albumList: List<FacebookAlbum>?)

    /**
     * Called after failed albums request from Facebook
     */
    fun onFacebookAlbumFailed()

    /**
     * Called after facebook login failed
     */
    fun onFacebookLoginFailed()

    /**
     * Called after successful facebook login
     */
    fun onFacebookLoginSuccessful()

    /**
     * Called if user has not authorised the application
     */
    fun onFacebookAuthorisationFailed()

    /**
     * Called when images have been received
     * @param facebookResponse response from Facebook
     */
    fun onMediaItemsReceived(facebookResponse: FacebookResponse)

    /**
     * Called when request for images has failed
     */
    fun onMediaItemFailed()
}
