/*
 * One size of a photo: its width, height and source string.
 */
package com.jaltafen.uploader.picker.providers.facebook.facebookmodels

data class Image(
    val height: Int,
    val source: String,
    val width: Int
)
