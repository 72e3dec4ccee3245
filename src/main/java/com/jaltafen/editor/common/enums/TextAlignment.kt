/*
 * Each alignment carries its lowercase string in a nullable, mutable value.
 */
package com.jaltafen.editor.common.enums

/**
Represent Text Alignment
 */
enum class TextAlignment(var value: String?) {
    CENTER("center"),
    LEFT("left"),
    RIGHT("right")
}
