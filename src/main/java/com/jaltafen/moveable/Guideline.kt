/*
 * Holds one guideline's id, dp position and whether it runs horizontally.
 */
package com.jaltafen.moveable

data class Guideline(val id: Int, val x: Float, val y: Float, val horizontal: Boolean)
