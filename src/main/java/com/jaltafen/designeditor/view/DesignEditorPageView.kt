/*
 * React view group for one editor page that clips its children and holds a press flag and page
 * index.
 */
package com.jaltafen.designeditor.view

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup

class DesignEditorPageView(context: Context) : ReactViewGroup(context) {
    var isPressEnabled: Boolean = false
    var pageIndex: Int = 0

    init {
        clipChildren = true
    }
}
