/*
 * Receives, on the caller's side, the asynchronous results of InstagramPhotoProvider's login,
 * token exchange and media requests.
 */
package com.jaltafen.uploader.picker.providers.instagram

import com.jaltafen.uploader.picker.providers.instagram.model.MediaData

interface InstagramProviderCallback {
    fun onMediaListReceived(mediaList: List<MediaData>?)
    fun onMediaRequestFailed(t: Throwable)
    fun onAuthorizationError()
    fun onLoginFailed(exception: Throwable)
    fun onLoginSuccess()
}
