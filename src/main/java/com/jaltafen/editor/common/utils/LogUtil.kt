/*
 * Wraps Android's info-level logging so editor code logs through one place.
 */
package com.jaltafen.editor.common.utils

import android.util.Log

/**
 * The editor's informational log lines.
 */
object LogUtil {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
