/*
 * Reads and writes text files. getJsonDataFromAsset loads a bundled asset into a string, while
 * readFile and writeFile share one folder, a "json" subfolder under the app's external Documents
 * files directory, so a name written by writeFile can later be read back by readFile. Failed asset
 * reads are logged and returned as null, and failed writes are logged and swallowed. readFile lets
 * IOException reach its caller.
 */
package com.jaltafen.editor.common.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import com.jaltafen.editor.editor.EditorActivity
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlin.io.readText
import kotlin.jvm.JvmStatic

object FileUtil {

    /**
     * Method for fetching a JSON file from the assets
     */
    @JvmStatic
    fun getJsonDataFromAsset(context: Context, filename: String): String? {
        val jsonString: String
        try {
            // use closes the asset reader even if readText throws.
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            Log.e(EditorActivity::class.java.simpleName, "Error", ioException)
            return null
        }
        return jsonString
    }

    /**
     * Method for file reading
     */
    @Throws(IOException::class)
    @JvmStatic
    fun readFile(context: Context, filename: String): String {
        val gpxfile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "json")

        // If the folder was never created, readFile returns an empty string. A missing file inside
        // an existing folder instead makes FileReader throw FileNotFoundException.
        if (gpxfile.exists()) {
            val file = File(gpxfile, filename)
            val reader = FileReader(file)
            val text = reader.readText()
            reader.close()
            return text
        }

        return ""
    }

    /**
     * Method to write JSON file
     */
    @JvmStatic
    fun writeFile(context: Context, body: String?, sFileName: String?) {
        try {
            val gpxfile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "json")
            if (!gpxfile.exists()) {
                // The result of mkdirs is not checked, so a failure shows up as an IOException
                // from FileWriter below, which the catch handles.
                gpxfile.mkdirs()
            }
            val file = File(gpxfile, sFileName)
            // FileWriter opened without the append flag truncates an existing file, so each call
            // replaces the whole content. Writer.append writes the text "null" when body is null.
            val writer = FileWriter(file)
            writer.append(body)
            writer.flush()
            writer.close()
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: $e")
        }
    }
}
