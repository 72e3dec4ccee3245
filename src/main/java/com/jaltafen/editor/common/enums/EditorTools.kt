/*
 * Lists the five editor tools as plain constants without values.
 */
package com.jaltafen.editor.common.enums

enum class EditorTools {
    IMAGE,
    TEXT,
    STICKER,
    LAYOUT,
    FORMAT
}
