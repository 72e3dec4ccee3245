/*
 * Holds mutable group and type strings and a nullable name, compared by value.
 */
package com.jaltafen.editor.editor

data class FilterFor(var group: String, var type: String, var name: String?)
