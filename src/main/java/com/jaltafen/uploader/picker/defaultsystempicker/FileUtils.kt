/*
 * Turns Uris from the system picker into FileInfo values, and document tree Uris into storage
 * paths. openFileStream asks the provider for the display name and size, falls back to the Uri's
 * last segment, then returns the Uri or copies the content into cache/picked_files.
 * getFullPathFromTreeUri handles only document ids on the primary volume.
 */
package com.jaltafen.uploader.picker.defaultsystempicker

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    private const val PICKED_FILES_DIR = "picked_files"

    /**
     * Reads the picked content's display name and size. With copyToCache, the content is copied
     * into the app's cache so that path is a file that can be decoded and read for EXIF; otherwise
     * path is the Uri itself.
     */
    fun openFileStream(activity: Activity?, uri: Uri, copyToCache: Boolean): FileInfo {
        // activity must not be null, because the !! throws otherwise.
        val resolver = activity!!.contentResolver
        var name: String? = null
        var size: Long? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameColumn >= 0) name = cursor.getString(nameColumn)
                // The size stays null when the provider leaves it out or stores null; the copy
                // branch then uses the copied file's length.
                if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) size = cursor.getLong(sizeColumn)
            }
        }
        if (name.isNullOrEmpty()) {
            name = uri.lastPathSegment
        }
        if (!copyToCache) {
            return FileInfo(uri.toString(), name, size)
        }
        val dir = File(activity.cacheDir, PICKED_FILES_DIR)
        dir.mkdirs()
        // A fresh name per copy, so two picks of files with the same name do not overwrite each other.
        val file = File(dir, System.nanoTime().toString() + "_" + File(name ?: "image").name)
        // A null stream from openInputStream throws through !!, and both streams are closed after
        // the copy.
        resolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        // The path is the copy, such as <cache>/picked_files/123_a.jpg; File(name).name keeps only
        // the last part, so "x/a.jpg" is stored as a.jpg.
        return FileInfo(file.absolutePath, name, size ?: file.length())
    }

    /**
     * The file system path of a document of the external storage provider ("primary:DCIM/x" gives
     * "<external storage>/DCIM/x"); null for other volumes.
     */
    fun getFullPathFromTreeUri(treeUri: Uri, activity: Activity?): String? {
        val segments = treeUri.pathSegments
        // Only a Uri made of exactly tree/<id> uses the tree id; any longer Uri, such as
        // tree/<id>/document/<id>, uses its document id.
        val documentId = if (segments.size == 2 && segments[0] == "tree") {
            DocumentsContract.getTreeDocumentId(treeUri)
        } else {
            DocumentsContract.getDocumentId(treeUri)
        }
        // Splits at the first colon only, so "primary:DCIM/a:b" gives "primary" and "DCIM/a:b".
        val parts = documentId.split(":", limit = 2)
        if (parts[0] != "primary") {
            return null
        }
        val root = Environment.getExternalStorageDirectory().path
        // "primary" or "primary:" alone gives the storage root itself.
        return if (parts.size < 2 || parts[1].isEmpty()) root else root + File.separator + parts[1]
    }
}
