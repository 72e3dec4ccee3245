/*
 * Helpers for a native uploader: validating a photo payload from React Native, opening a multipart
 * HTTPS POST connection, building flat JSON strings, deriving a file name from a URI and reading a
 * response body as text.
 */
package com.jaltafen.uploader

import android.util.Log

import com.facebook.react.bridge.ReadableMap

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

/**
 * Checks run in order and the first failure returns PAYLOAD_INCORRECT; NONE comes back only when
 * every check passes.
 */
fun checkPayload(payload: ReadableMap?): Config.UPLOAD_ERROR {
    if (payload == null) {
        Log.d("NativeUploader", "Error, payload is empty")
        return Config.UPLOAD_ERROR.PAYLOAD_INCORRECT
    }
    val payloadMap = payload.toHashMap()

    // Check pid
    if (!payload.hasKey("id")) {
        Log.d("NativeUploader", "Error, incorrect 'pid' in 'photo'")
        return Config.UPLOAD_ERROR.PAYLOAD_INCORRECT
    }

    // Check photo.oh
    if (!payload.hasKey("oh") || payloadMap["oh"] !is Double || payload.getInt("oh") <= 0) {
        Log.d("NativeUploader", "Error, incorrect 'oh' in 'photo'")
        return Config.UPLOAD_ERROR.PAYLOAD_INCORRECT
    }

    // Check photo.ow
    if (!payload.hasKey("ow") || payloadMap["ow"] !is Double || payload.getInt("ow") <= 0) {
        Log.d("NativeUploader", "Error, incorrect 'ow' in 'photo'")
        return Config.UPLOAD_ERROR.PAYLOAD_INCORRECT
    }

    // Check photo.previewUrl
    if (!payload.hasKey("previewUrl") || payloadMap["previewUrl"] !is String || payload.getString("previewUrl")?.isEmpty() == true) {
        Log.d("NativeUploader", "Error, incorrect 'previewUrl' in 'photo'")
        return Config.UPLOAD_ERROR.PAYLOAD_INCORRECT
    }

    return Config.UPLOAD_ERROR.NONE;
}

fun createNewConnection(
    url: String,
    userAgent: String,
    cookie: String
): HttpsURLConnection {
    // The cast throws ClassCastException if the URL is not https.
    val connection = URL(url).openConnection() as HttpsURLConnection
    connection.readTimeout = 60000
    connection.connectTimeout = 60000
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", userAgent)
    connection.setRequestProperty("Cookie", cookie)
    RequestMultipartUtils.setMultipartContentType(connection)
    connection.useCaches = false
    // doOutput must be true before the request body can be written.
    connection.doOutput = true
    connection.doInput = true

    return connection
}

/**
 * Even-position arguments are keys and the following ones their values; a value of "-999" skips
 * that pair, so ("a","1","b","-999") gives {"a":"1"}, and a trailing key without a value is
 * ignored.
 */
fun createStringifiedJson(vararg args: String): String {
    val result = JSONObject()
    var opt = ""
    for (index in args.indices) {
        if (index % 2 == 0) {
            opt = args[index]
        } else if (args[index] != "-999") {
            result.put(opt, args[index])
        }
    }
    return result.toString()
}

/**
 * Takes the last path segment before any query, so ".../photo.jpg?sz=2" yields "photo.jpg"; null,
 * empty, forbidden characters or 256+ characters yield "UNKNOWN.jpg".
 */
fun extractFileName(sourceUri: String?): String {
    if (sourceUri != null && sourceUri != "") {
        try {
            // A URI made only of slashes leaves an empty array, and the resulting index error is
            // caught below.
            val filename = sourceUri.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val lastArg = filename[filename.size - 1]
            val qMarkBreak = lastArg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val finalFileName = qMarkBreak[0]
            val regex = Regex("^[^<>:;,?\"*|/]+$")
            if (regex.matches(finalFileName) && qMarkBreak[0].isNotEmpty() && qMarkBreak[0].length < 256) {
                return qMarkBreak[0]
            }
        } catch (ex: Exception) {
            Log.e(
                "NativeUploader",
                "Filename parse exception: ",
                ex
            )
        }
    }
    return "UNKNOWN.jpg"
}

/**
 * Reads the whole response body with the platform default charset; use closes the reader
 * afterwards.
 */
fun readStringFromRequest(request: HttpURLConnection): String {
    val reader = BufferedReader(InputStreamReader(request.inputStream))

    return reader.use { it.readText() }
}
