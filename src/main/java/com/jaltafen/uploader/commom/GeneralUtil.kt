/*
 * Android helpers: a connectivity check through ConnectivityManager, and taking a file name from a
 * URL's last path segment.
 */
package com.jaltafen.uploader.commom

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri

object GeneralUtil {

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // The nullable cast and the ?. chain make a missing service or no active network give
        // false rather than throw.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The last segment of the URL's path, e.g. "b.jpg" for "https://host/a/b.jpg?size=1"; null when
     * the URL is null or has no path.
     */
    fun getFileNameFromURL(url: String?): String? {
        if (url == null) {
            return null
        }
        // Query and fragment are not path segments, so they never appear in the name.
        return Uri.parse(url).lastPathSegment
    }
}
