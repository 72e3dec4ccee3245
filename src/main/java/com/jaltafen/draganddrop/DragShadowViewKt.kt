package com.jaltafen.draganddrop

/**
 * The shadow is drawn at 90% of the view's size, centred in it.
 */
internal const val SHADOW_RESIZE_FACTOR = 0.9f
