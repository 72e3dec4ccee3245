/*
 * Badge size and a glyph scaled to fit inside it.
 */
package com.jaltafen.photobook

const val BADGE_SIZE = 20

/**
 * 20 * .8 = 16.0, which toInt makes 16.
 */
const val GLYPH_SIZE = (BADGE_SIZE * .8).toInt()
