package com.jaltafen.uploader.picker.models

/**
 *
 * A gallery that contains the user's photos.
 *
 * @property title Title of the album.
 * @property url Image for the album.
 * @property id Unique identifier for album.
 */
data class Album(
    var id: String,
    var url: String,
    var title: String
)
