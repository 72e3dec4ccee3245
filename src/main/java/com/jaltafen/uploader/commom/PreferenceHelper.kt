/*
 * Gives access to the app's default SharedPreferences and adds an indexed-set operator, so that
 * prefs[key] = value writes one value chosen by its runtime type.
 */
package com.jaltafen.uploader.commom

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The picker's stored tokens and ids, in the app's default shared preferences.
 */
object PreferenceHelper {

    /**
     * Returns the app's default preferences file for the context's package.
     */
    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Stores a String, Int, Boolean, Float or Long under key; null removes the key.
     */
    operator fun SharedPreferences.set(key: String, value: Any?) {
        val editor = edit()
        // The branch follows the runtime type, so 5 stores an Int and 5L a Long; a Double or any
        // other type throws before anything is applied.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw UnsupportedOperationException("Cannot store ${value.javaClass.name}")
        }
        // apply updates memory at once and writes to disk in the background, without reporting a
        // result.
        editor.apply()
    }
}
