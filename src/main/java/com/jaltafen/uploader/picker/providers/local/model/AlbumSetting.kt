/*
 * Mutable holder of picker options: the media type, whether several items may be picked and how
 * many, and limits on size and duration.
 */
package com.jaltafen.uploader.picker.providers.local.model

import com.jaltafen.uploader.commom.enums.MimeType

/**
 * Filters of the local albums; a null field filters nothing.
 *
 * @property imageMaxSize Largest image size in bytes.
 * @property videoMinSecond Shortest video in seconds.
 * @property videoMaxSecond Longest video in seconds.
 */
class AlbumSetting {
    var mimeType: MimeType? = null
    var multipleSelection: Boolean? = null
    var maxSelection: Int? = null
    var imageMaxSize: Long? = null
    var videoMinSecond: Long? = null
    var videoMaxSecond: Long? = null
}
