/*
 * Asks a server to import one media item from a URL instead of uploading its bytes. The single
 * method first finds a URL the server can download; for Google Photos with credentials it asks
 * GooglePhotosUrlRequest for one. It then posts the task's metadata as a JSON multipart field,
 * reads the reply and checks it. On success it returns the reply's "data" map. On any failure it
 * stores an error category in the UploadErrorHolder, usually also puts error text on the task, and
 * returns null.
 */
package com.jaltafen.uploader.Requests

import android.util.Log
import com.facebook.react.bridge.ReadableMap
import com.jaltafen.json.ReactNativeJSONUtils
import com.jaltafen.uploader.Config.UPLOAD_ERROR
import com.jaltafen.uploader.Models.AuthenticationException
import com.jaltafen.uploader.Models.UploadErrorHolder
import com.jaltafen.uploader.RequestMultipartUtils
import com.jaltafen.uploader.UploadTask
import com.jaltafen.uploader.Utilities.exceptionToString
import com.jaltafen.uploader.checkPayload
import com.jaltafen.uploader.createNewConnection
import com.jaltafen.uploader.createStringifiedJson
import com.jaltafen.uploader.extractFileName
import com.jaltafen.uploader.readStringFromRequest
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import javax.net.ssl.HttpsURLConnection
import kotlin.io.readText
import kotlin.io.use
import org.json.JSONException
import org.json.JSONObject

class RemoteImportForTask {

    fun requestRemoteImportForTask(
        urlEndpoint: String,
        userAgent: String,
        cookie: String,
        task: UploadTask,
        uploadError: UploadErrorHolder
    ): ReadableMap? {
        var httpsURLConnection: HttpsURLConnection? = null

        try {
            val credentials = task.credentials
            // Try getting the base url of the media, so it can be downloaded on the server
            var mediaBaseUrl: String = task.originalUri

            // The Google Photos URL replaces originalUri only when credentials exist and the
            // lookup returns non-null; otherwise originalUri is used as it is.
            if (task.storageType == "google_photos" && credentials != null) {
                val getUrlRequest = GooglePhotosUrlRequest()
                val baseUrlFromSdk = getUrlRequest.getMediaBaseUrl(credentials.accessToken, task.mediaId);
                if (baseUrlFromSdk != null) {
                    mediaBaseUrl = baseUrlFromSdk
                }
            }

            val fileName = extractFileName(mediaBaseUrl)
            Log.d("NativeUploader", "Remote upload started for ${task.uri}")

            // The page number goes in a query parameter, e.g. an endpoint ending "/import" with
            // _pageNr 3 becomes "/import?pageNr=3".
            httpsURLConnection = createNewConnection(urlEndpoint + "?pageNr=" + task._pageNr, userAgent, cookie)

            val outputStream = DataOutputStream(httpsURLConnection.outputStream)

            // The arguments alternate key and value. String templates turn a null task field into
            // the text "null" rather than leaving it out.
            val data = createStringifiedJson(
                *arrayOf(
                    "filename", fileName,
                    "url", mediaBaseUrl,
                    "photoSourceId", "${task.photoSourceId}",
                    "sourcePictureId", "${task.sourcePictureId}",
                    "sourcePictureUrl", "${task.sourcePictureUrl}",
                    "customerPictureId", "${task.customerPictureId}",
                    "albumId", "${task.albumId}",
                    "customerDesignId", "${task.customerDesignId}",
                    "albumOrder", "${task.order}"
                )
            )
            RequestMultipartUtils.addStringFieldToMultipart(outputStream, "data", data)

            // The closing multipart boundary must be written and the stream flushed and closed
            // before responseCode is read. Reading responseCode sends the request and waits for
            // the reply.
            RequestMultipartUtils.addEndDataToMultipart(outputStream)
            outputStream.flush()
            outputStream.close()

            val responseCode = httpsURLConnection.responseCode

            // Only 200 and 201 count as success. Any other code, such as 204, is treated as a site
            // error, and the body is read from errorStream.
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                val errorText = InputStreamReader(httpsURLConnection.errorStream).use { reader ->
                    reader.readText()
                }
                Log.d("NativeUploader", "the error message is: $errorText")
                task.setError(exceptionToString(RuntimeException(errorText)))
                uploadError.set(UPLOAD_ERROR.SITE_INTERNAL)

                return null
            }

            val response = readStringFromRequest(httpsURLConnection)
            // If the response text cannot be turned into a map, the raw text is kept in the task
            // error and the result is SITE_INTERNAL.
            val result = ReactNativeJSONUtils.jsonStringToNativeMap(response) ?: run {
                Log.d("NativeUploader", "Error, missing result")
                uploadError.set(UPLOAD_ERROR.SITE_INTERNAL)
                task.setError("Error in uploader: result string is incorrect --> $response")
                return null
            }

            val payloadData = result.getMap("data")
            // checkPayload may receive null. Any result other than NONE becomes the stored error
            // category.
            val payloadValidationError = checkPayload(payloadData)

            if (payloadValidationError != UPLOAD_ERROR.NONE) {
                uploadError.set(payloadValidationError)

                // The error text holds the bad payload as JSON, or the whole reply when "data" is
                // absent.
                if (payloadData != null) {
                    task.setError(exceptionToString(RuntimeException("Error in uploader: payloadData is incorrect --> ${JSONObject(payloadData.toHashMap()).toString()}")))
                } else {
                    task.setError(exceptionToString(RuntimeException("Error in uploader: payloadData is not presented in response --> ${JSONObject(result.toHashMap()).toString()}")))
                }
                return null
            }

            return payloadData

        } catch (e: AuthenticationException) {
            // Authentication failures get their own category, separate from network and parse
            // errors.
            uploadError.set(UPLOAD_ERROR.GOOGLE_AUTHENTICATION_ERROR)
            task.setError(exceptionToString(e))
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is a subclass of IOException, so this catch must come before
            // the IOException one to record TIMEOUT.
            Log.e("NativeUploader", "requestRemoteImportForTask / Socket timeout", e)
            uploadError.set(UPLOAD_ERROR.TIMEOUT)
            task.setError(exceptionToString(e))
        } catch (e: IOException) {
            Log.e("NativeUploader", "requestRemoteImportForTask / IO exception", e)
            uploadError.set(UPLOAD_ERROR.IO)
            task.setError(exceptionToString(e))
        } catch (e: JSONException) {
            Log.e("NativeUploader", "requestRemoteImportForTask / Payload parsing exception: ", e)
            uploadError.set(UPLOAD_ERROR.PARSE_FAIL)
            task.setError(exceptionToString(e))
        } catch (e: Exception) {
            Log.e("NativeUploader", "requestRemoteImportForTask / Other exception: ", e)
            // This catch-all records UNKNOWN but leaves the task's error text unchanged.
            uploadError.set(UPLOAD_ERROR.UNKNOWN)
        } finally {
            // This also runs on the early returns. The connection is still null if the failure
            // came before createNewConnection.
            httpsURLConnection?.disconnect()
        }

        // This line is reached only after one of the catches above has recorded an error.
        return null
    }
}
