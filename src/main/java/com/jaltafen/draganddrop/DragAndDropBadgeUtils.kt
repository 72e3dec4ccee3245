/*
 * Holds the shared badge dimensions: glyph size 16 and badge size 20.
 */
@file:JvmName("DragAndDropBadgeUtilsKt")

package com.jaltafen.draganddrop

const val GLYPH_SIZE = 16

const val BADGE_SIZE = 20
