/*
 * Context extension that shows a toast, short by default, and returns that toast.
 */
package com.jaltafen.core.extension

import android.content.Context
import android.widget.Toast

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).apply {
        show()
    }
