package com.jaltafen.uploader.picker.models

import com.jaltafen.uploader.commom.enums.ImageSourceType

/**
 * A wrapper around an image source type and its associated preview image.
 */
data class PhotoSource(val id:String, val url: String, val type: ImageSourceType)
