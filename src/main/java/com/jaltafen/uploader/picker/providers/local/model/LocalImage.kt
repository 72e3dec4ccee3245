/*
 * Holds one locally stored image's path and optional metadata, passing LOCAL and its source type
 * to Image; it can travel as Parcelable or Serializable.
 */
package com.jaltafen.uploader.picker.providers.local.model

import android.os.Parcelable
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageType
import com.jaltafen.uploader.picker.models.Image
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only these constructor properties, and path alone is fixed and non-null.
 */
@Parcelize
data class LocalImage(
    val path: String,
    var name: String?,
    var album: String?,
    var size: Long?,
    var datetime: Long?,
    var duration: Long?,
    var width: Int?,
    var height: Int?,
    var sourceType: ImageSourceType
) : Parcelable, Image(ImageType.LOCAL, sourceType), Serializable
