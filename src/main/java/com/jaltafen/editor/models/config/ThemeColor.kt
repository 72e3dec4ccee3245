/*
 * Pairs a light and a dark color string in a Parcelable holder.
 */
package com.jaltafen.editor.models.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ThemeColor(var light: String, var dark: String) : Parcelable
