/*
 * Scans the device media store for images and videos, filters the rows by an optional
 * AlbumSetting, and files each kept item under both a combined all-media album and its bucket's
 * album. fetchAlbumSync rebuilds the shared name-to-album map under this object's lock and pushes
 * the album list to a BehaviorSubject. The public getters scan only while the map is empty, either
 * in the background or, for getAlbumItemSync, on the caller's thread.
 */
package com.jaltafen.uploader.picker.providers.local

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.enums.MimeType
import com.jaltafen.uploader.picker.providers.local.model.ALL_MEDIA_ALBUM_NAME
import com.jaltafen.uploader.picker.providers.local.model.AlbumItem
import com.jaltafen.uploader.picker.providers.local.model.AlbumSetting
import com.jaltafen.uploader.picker.providers.local.model.LocalImage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File

class LocalAlbumProvider(private val context: Context): AlbumRepo {

    /**
     * Replays the latest album list to each new subscriber. A failed background scan is sent into
     * it as an error, which ends it for all subscribers.
     */
    private val albumSubject = BehaviorSubject.create<List<AlbumItem>>()

    /**
     * Keyed by album name and guarded by this object's lock. mutableMapOf keeps insertion order,
     * so the all-media album comes first and bucket albums follow in the order of their newest
     * file.
     */
    private val albumItemMapping = mutableMapOf<String, AlbumItem>()

    private fun addAlbumItem(name: String, path: String, coverImagePath: String) {
        // The first call for a name wins, so cover and folder come from the newest file. Two
        // buckets with the same display name in different folders share one album.
        if (null == albumItemMapping[name]) {
            albumItemMapping[name] = AlbumItem(name, path, coverImagePath)
        }
    }

    private fun addMediaToAlbum(albumName: String, media: LocalImage) {
        albumItemMapping[albumName]?.mediaList?.add(media)
    }

    @Synchronized
    private fun fetchAlbumSync(setting: AlbumSetting?) {
        // Each scan starts from an empty map, so albums built under an earlier setting are
        // dropped.
        albumItemMapping.clear()

        val mediaType =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " +
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        val selection = "($mediaType) AND " + MediaStore.Images.Media.SIZE + " > 0"
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
        )

        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            BaseColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
        )
        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"

        val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)

        // A null cursor or a cursor with no rows leaves the map empty, and an empty list is
        // emitted.
        if (cursor?.moveToFirst() == true) {
            val pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val bucketColumn =
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val displayNameColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dateColumn =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val durationColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
            val widthColumn = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val heightColumn = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)

            do {
                val path = cursor.getString(pathColumn)
                val bucketDisplayName = cursor.getString(bucketColumn)
                val mediaName = cursor.getString(displayNameColumn)
                val mediaDate = cursor.getLong(dateColumn)
                val mediaMimeType = cursor.getString(mimeType) ?: ""
                val mediaSize = cursor.getLong(sizeColumn)
                val duration = cursor.getLong(durationColumn)
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)

                // In a Kotlin do-while, continue jumps to the moveToNext condition, so skipped
                // rows still advance the cursor.
                if (path.isNullOrEmpty() || mediaMimeType.isNullOrEmpty()) {
                    continue
                }

                val file = File(path)

                if (!file.exists() || !file.isFile) {
                    continue
                }

                // With a null setting, no type, size or duration filter applies. A type limit
                // checks the row's MIME type against the MimeType string as a prefix.
                if (MimeType.IMAGE == setting?.mimeType && !mediaMimeType.startsWith(MimeType.IMAGE.toString())) {
                    continue
                }

                if (MimeType.VIDEO == setting?.mimeType && !mediaMimeType.startsWith(MimeType.VIDEO.toString())) {
                    continue
                }

                val imageMaxSize = setting?.imageMaxSize
                if (mediaMimeType.startsWith(MimeType.IMAGE.toString()) && (imageMaxSize != null && mediaSize > imageMaxSize)) {
                    continue
                }
                if (mediaMimeType.startsWith(MimeType.VIDEO.toString())) {
                    // Limits are in seconds and durations in milliseconds. For example,
                    // videoMinSecond 3 becomes 3000, so a 2500 ms clip is skipped.
                    if (setting?.videoMinSecond != null && duration < setting?.videoMinSecond!! * 1000) {
                        continue
                    }
                    if (setting?.videoMaxSecond != null && duration > setting?.videoMaxSecond!! * 1000) {
                        continue
                    }
                }

                val media = LocalImage(path, mediaName, bucketDisplayName, mediaSize, mediaDate, duration, width, height, sourceType = ImageSourceType.LOCAL)

                // Created on the first kept file, which is the newest because of the sort order,
                // so it becomes the cover and the folder stays empty.
                if (isEmpty()) {
                    addAlbumItem(ALL_MEDIA_ALBUM_NAME, "", path)
                }

                addMediaToAlbum(ALL_MEDIA_ALBUM_NAME, media)

                val folder = file.parentFile?.absolutePath ?: ""
                // Without a bucket name the media's display name is used as album name
                val name = bucketDisplayName ?: mediaName
                addAlbumItem(name, folder, path)
                addMediaToAlbum(name, media)
            } while (cursor.moveToNext())
        }

        cursor?.close()

        // Emits even when nothing was kept, so observers still receive an empty list.
        albumSubject.onNext(albumItemMapping.values.toList())
    }

    private fun isEmpty(): Boolean {
        return albumItemMapping.keys.isEmpty()
    }

    override fun fetchAlbums(setting: AlbumSetting?): Completable {
        // The scan runs only when the Completable is subscribed, on that subscription's scheduler.
        return Completable.fromAction { fetchAlbumSync(setting) }
    }

    /**
     * The result is looked up again on each emission. A name that is not present emits nothing.
     */
    override fun getAlbumItem(name: String, setting: AlbumSetting?): Observable<AlbumItem?> {
        // If a scan keeps no files, the map stays empty and every later call scans again.
        if (isEmpty()) {
            fetchAlbums(setting)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { albumSubject.onError(it) })
        }
        return albumSubject.flatMap {
            synchronized(this) { albumItemMapping[name] }?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    /**
     * Holds the lock for both the scan and the lookup, so the caller blocks and concurrent scans
     * or reads wait.
     */
    @Synchronized
    override fun getAlbumItemSync(name: String, settings: AlbumSetting?): AlbumItem? {
        if (isEmpty()) {
            fetchAlbumSync(settings)
        }
        return albumItemMapping[name]
    }

    /**
     * Returns the subject at once. Subscribers get the list when the background scan ends, or the
     * last emitted list if the map was already filled.
     */
    override fun getAlbums(setting: AlbumSetting?): BehaviorSubject<List<AlbumItem>> {
        if (isEmpty()) {
            fetchAlbums(setting)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { albumSubject.onError(it) })
        }
        return albumSubject
    }
}
