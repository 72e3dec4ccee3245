package com.jaltafen.designeditor.view

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup

/**
 * A bare React view group subclass with no behavior of its own.
 */
class NewDesignEditor(reactContext: Context): ReactViewGroup(reactContext)
