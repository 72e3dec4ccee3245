/*
 * One photo entry: its id, a picture string and its list of sized images.
 */
package com.jaltafen.uploader.picker.providers.facebook.facebookmodels

data class Data(
    val id: String,
    val images: List<Image>,
    val picture: String
)
