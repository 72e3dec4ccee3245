/*
 * Categories a popup message can take, including a custom one.
 */
package com.jaltafen.core

enum class PopupMessageType {
    INFO,
    WARNING,
    ERROR,
    SUCCESS,
    CUSTOM
}
