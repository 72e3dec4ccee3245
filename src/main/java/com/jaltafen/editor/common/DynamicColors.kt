/*
 * Holds the app-wide accent ThemeColor; both values start black.
 */
package com.jaltafen.editor.common

import com.jaltafen.editor.models.config.ThemeColor

object DynamicColors {
    var accentColor: ThemeColor = ThemeColor("#000000","#000000")
}
