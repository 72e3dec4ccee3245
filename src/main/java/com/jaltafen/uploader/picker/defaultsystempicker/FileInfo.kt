package com.jaltafen.uploader.picker.defaultsystempicker

/**
 * A file the system picker returned: where it can be read, its display name and its size in bytes.
 */
class FileInfo(val path: String?, val name: String?, val size: Long?)
