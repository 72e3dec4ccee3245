package com.jaltafen.uploader.picker.models

import android.os.Parcelable
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageType
import kotlinx.parcelize.Parcelize

/**
 * Basic image associated with the user's account.
 *
 * @property url URI for image
 * @property isSelected Selection state of image.
 * @property sourceType Source which image is coming from.
 */
@Parcelize
data class RemoteImage(var url: String, var isSelected: Boolean, var sourceType: ImageSourceType) : Image(ImageType.REMOTE, sourceType), Parcelable
