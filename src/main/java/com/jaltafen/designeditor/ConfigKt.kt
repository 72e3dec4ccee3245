@file:JvmName("ConfigKt")

package com.jaltafen.designeditor

import android.content.res.Resources

/**
 * Converts dp to whole pixels and truncates: 70 at density 2.75 gives 192.
 */
val Int.px: Int
    get() = this.times(Resources.getSystem().displayMetrics.density).toInt()
