/*
 * An IOException whose localized message is the app's error_title string, looked up through the
 * held context each time it is read.
 */
package com.dorrovik.instalogin_graphapi.network

import android.content.Context
import com.jaltafen.uploader.R
import java.io.IOException

class NoConnectivityException(val context : Context) : IOException() {
    override fun getLocalizedMessage(): String {
        return context.getString(R.string.error_title)
    }
}
