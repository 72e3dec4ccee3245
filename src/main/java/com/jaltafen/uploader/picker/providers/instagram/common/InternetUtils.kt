/*
 * Checks connectivity through the active network of ConnectivityManager.
 */
package com.jaltafen.uploader.picker.providers.instagram.common

import android.content.Context
import android.net.ConnectivityManager

object InternetUtils {

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isInternetConnected(context: Context): Boolean {
        // A missing service or no active network gives false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
