/*
 * Returns a copy of a URI with one query parameter's value replaced, rebuilding the query in the
 * original name order.
 */
package com.jaltafen.editor.common.utils

import android.net.Uri

object UriUtil {

    @JvmStatic
    fun Uri.replaceValueForUriParameter(key: String, newValue: String): Uri {
        val parameterNames: Set<String> = this.queryParameterNames

        val newUriBuilder = this.buildUpon().clearQuery()

        for (parameterName in parameterNames) {
            if (parameterName == key) {
                newUriBuilder.appendQueryParameter(parameterName, newValue)
            } else {
                // Only the first value of each name is kept, and a key not already present is not
                // added.
                newUriBuilder.appendQueryParameter(parameterName, this.getQueryParameter(parameterName))
            }
        }

        return newUriBuilder.build()
    }
}
