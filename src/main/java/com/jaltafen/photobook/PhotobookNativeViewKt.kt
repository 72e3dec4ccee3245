@file:JvmName("PhotobookNativeViewKt")

package com.jaltafen.photobook

import android.view.View
import android.view.ViewGroup

private const val TAG = "PHOTOBOOK"
private const val AUTOSCROLL_BONDS = 0.1f


// Follows the first child at each level down to the deepest view.
internal fun View.getLastDescendant(): View {
    // Recursion stops at a non-group or an empty group, possibly this view itself.
    if(this !is ViewGroup || childCount == 0) return this
    return getChildAt(0).getLastDescendant()
}
