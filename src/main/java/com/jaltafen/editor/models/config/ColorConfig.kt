package com.jaltafen.editor.models.config

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/** Color configuration for the editor UI. */
@Parcelize
data class ColorConfig(
    /** Accent color of the editor UI. */
    var accentColor: ThemeColor
) : Parcelable
