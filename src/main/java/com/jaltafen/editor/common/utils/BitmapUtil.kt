package com.jaltafen.editor.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.jaltafen.editor.R
import java.io.ByteArrayOutputStream
import kotlin.jvm.JvmStatic

/**
 * Bitmap and Base64 string conversions; decoding returns null when the bytes are not an image.
 */
object BitmapUtil {

    /**
     * Method to convert Bitmap to a Base64 encoded PNG string.
     */
    @JvmStatic
    fun getBitmapString(bitmap: Bitmap): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        // DEFAULT inserts line breaks; decoding with DEFAULT, as getBitmapFromString does, reads
        // them back.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Method to convert a Base64 encoded string to Bitmap.
     */
    @JvmStatic
    fun getBitmapFromString(bitmapString: String): Bitmap? {
        // Throws IllegalArgumentException for malformed Base64.
        val compressedString = Base64.decode(bitmapString, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(compressedString, 0, compressedString.size)
    }

    /**
     * Method to get the default placeholder image.
     */
    @JvmStatic
    fun getDefaultBitmap(): Bitmap {
        // Embedded PNG, so this overload needs no Context.
        val compressedString = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAADIAAAAyAQMAAAAk8RryAAAAA1BMVEVakf+DCcJqAAAAAXRSTlMz/za5cAAAAA1JREFUGNNjGAWDCgAAAZAAAXtlmk8AAAAASUVORK5CYII=",
            Base64.DEFAULT
        )
        return BitmapFactory.decodeByteArray(compressedString, 0, compressedString.size)
    }

    /**
     * Method to get the default placeholder image as resource drawable.
     */
    @JvmStatic
    fun getDefaultBitmap(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.default_image)
    }
}
