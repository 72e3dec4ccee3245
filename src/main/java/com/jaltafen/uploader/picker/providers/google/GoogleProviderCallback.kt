/*
 * Callbacks for results of Google sign-in, album and media item loads; onGoogleAuthorizationFailed
 * may carry the cause, which defaults to null.
 */
package com.jaltafen.uploader.picker.providers.google

import com.google.photos.types.proto.Album
import com.google.photos.types.proto.MediaItem
import java.util.ArrayList

interface GoogleProviderCallback {
    fun onGoogleLoginFailed()
    fun onGoogleLoginSuccessful()
    fun onGoogleAlbumReceived(albumList: ArrayList<Album>)
    fun onGoogleAlbumFailed(message: String)
    fun onGoogleMediaItemsReceived(mediaList: ArrayList<MediaItem>)
    fun onGoogleMediaItemFailed(message: String)
    fun onGoogleAuthorizationFailed(exception: Exception? = null)
}
