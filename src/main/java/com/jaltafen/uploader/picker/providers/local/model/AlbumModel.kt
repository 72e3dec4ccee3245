/*
 * Holds the map key of the combined album that contains all kept media.
 */
package com.jaltafen.uploader.picker.providers.local.model

const val ALL_MEDIA_ALBUM_NAME: String = "ALL_MEDIA_ALBUM_NAME"
