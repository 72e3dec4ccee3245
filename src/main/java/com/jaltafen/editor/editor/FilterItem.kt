/*
 * Immutable record of an integer icon, a name and a disabled flag.
 */
package com.jaltafen.editor.editor

data class FilterItem(val icon: Int, val name: String, val isDisabled: Boolean)
