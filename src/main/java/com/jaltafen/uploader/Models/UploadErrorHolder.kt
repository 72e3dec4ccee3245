/*
 * Mutable holder for one upload error value, starting at NONE; set, reset and the is check all
 * read or write that single field.
 */
package com.jaltafen.uploader.Models

import com.jaltafen.uploader.Config

class UploadErrorHolder() {
    var error: Config.UPLOAD_ERROR = Config.UPLOAD_ERROR.NONE

    /**
     * Backticks are needed because is is a Kotlin keyword.
     */
    fun `is`(value: Config.UPLOAD_ERROR): Boolean {
        return value == error
    }

    fun reset() {
        this.error = Config.UPLOAD_ERROR.NONE
    }

    fun set(value: Config.UPLOAD_ERROR) {
        this.error = value
    }

    override fun toString(): String {
        return "Upload error: " + this.error.name
    }
}
