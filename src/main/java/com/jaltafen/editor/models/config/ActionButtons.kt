package com.jaltafen.editor.models.config

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Configuration for the editor's action buttons, grouped by position.
 */
@Parcelize
class ActionButtons(
    /** Action buttons for the left side of the top toolbar. */
    val topLeft: ArrayList<ActionButton>,
    /** Action buttons for the right side of the top toolbar. */
    val topRight: ArrayList<ActionButton>,
    /** Action buttons for the right side of the bottom bar. */
    val bottomRight: ArrayList<ActionButton>
) : Parcelable
