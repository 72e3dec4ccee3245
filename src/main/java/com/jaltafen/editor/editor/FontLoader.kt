/*
 * Turns the fonts listed in the bundled fontList.json asset into Typeface objects and caches
 * downloaded font files in the app cache's font directory. getTypefaceForFontFamily parses the
 * list, picks a matching entry and passes it to getTypefaceForFont. That method builds a cache
 * path from the last segment of the URL and loads the font while holding a mutex. The shared
 * filePath field is set inside that lock, and both loadFont and downloadFont read it.
 */
package com.jaltafen.editor.editor

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jaltafen.editor.common.utils.FileUtil
import com.jaltafen.editor.models.Font
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FontLoader {

    /**
     * Cache path of the font being loaded right now; it is written under fontMutex in
     * getTypefaceForFont.
     */
    private var filePath: String = ""
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    private val fontMutex = Mutex()
    /**
     * Each parse of fontList.json replaces the whole list.
     */
    private var fontList = arrayListOf<Font>()

    internal fun downloadFont(fileUrl: String): Typeface? {
        // Reads the shared path once, so the catch block deletes the same file that was written.
        val path = filePath
        try {
            val url = URL(fileUrl)
            val connection = url.openConnection()
            connection.connect()
            val input: InputStream = BufferedInputStream(url.openStream(), 8192)
            val file = File(path)
            file.createNewFile()
            val output: OutputStream = FileOutputStream(path)
            val data = ByteArray(1024)
            var count: Int
            // Copies in chunks of up to 1024 bytes until read returns -1, writing exactly count
            // bytes each time so a short last chunk is not padded.
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
            output.flush()
            output.close()
            input.close()
        } catch (e: Exception) {
            Log.e("Error: ", e.message.orEmpty())
            File(path).delete()
            return null
        }
        // A failed download removes the file at path and gives no typeface.
        return Typeface.createFromFile(File(path))
    }

    // Uses the cached font file if present, otherwise downloads it on the IO scope.
    private suspend fun loadFont(fileUrl: String, context: Context): Typeface? {
        if (File(filePath).exists()) return Typeface.createFromFile(File(filePath))
        var result: Typeface? = null
        // The download runs on Dispatchers.IO, and await suspends the caller, which still holds
        // the mutex, until result has been set.
        val job = ioScope.async {
            result = downloadFont(fileUrl)
        }
        job.await()
        return result
    }

    fun getTopTenFontItems(context: Context): ArrayList<Font> {
        val jsonFileString = FileUtil.getJsonDataFromAsset(context, "fontList.json")
        val gson = jacksonObjectMapper()
        fontList = gson.readValue(jsonFileString, Array<Font>::class.java).toCollection(ArrayList())

        // take(10) gives at most ten fonts, or all of them when the list is shorter.
        return fontList.take(10) as ArrayList<Font>
    }

    suspend fun getTypefaceForFont(font: Font, context: Context): Typeface? {
        val dir = File(context.cacheDir.absolutePath + "/", "font")
        if (!dir.exists()) {
            val success: Boolean = dir.mkdir()
            Log.i("FontLoader", success.toString());
        }
        return fontMutex.withLock {
            // For a URL ending in "/fonts/Roboto.ttf" the path becomes cacheDir +
            // "/font/Roboto.ttf". A URL with no '/' gives lastIndexOf -1, so the whole URL is used
            // as the file name.
            filePath = context.cacheDir.absolutePath + "/font/" + font.fileUrl?.substring(
                font.fileUrl?.lastIndexOf('/')!! + 1
            )

            loadFont(font.fileUrl!!, context)
        }
    }

    suspend fun getTypefaceForFontFamily(fontFamily: String, context: Context): Typeface? {
        val jsonFileString = FileUtil.getJsonDataFromAsset(context, "fontList.json")
        val gson = jacksonObjectMapper()
        fontList = gson.readValue(jsonFileString, Array<Font>::class.java).toCollection(ArrayList())

        // first throws NoSuchElementException when nothing matches, and with duplicates the
        // earliest JSON entry wins.
        val font = fontList.first { it.getFileName() == fontFamily || it.name == fontFamily }
        return getTypefaceForFont(font, context)
    }
}
