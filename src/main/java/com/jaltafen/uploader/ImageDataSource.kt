package com.jaltafen.uploader

import android.graphics.Bitmap

/**
 * Process-wide singleton holding one nullable bitmap, null until something assigns it.
 */
object ImageDataSource {
    var bitmap: Bitmap? = null
}
