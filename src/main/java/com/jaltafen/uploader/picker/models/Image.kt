package com.jaltafen.uploader.picker.models

import android.os.Parcelable
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.ImageType
import kotlinx.parcelize.Parcelize

/**
 * Basic image.
 *
 * @property type A type of image.
 * @property imageSourceType Source which image came from.
 * @property sourceImageId Identifier of the image at its source.
 */
@Parcelize
open class Image(val type: ImageType, val imageSourceType: ImageSourceType, var sourceImageId: String = "") : Parcelable
