/*
 * Lists the three clip-area cases passed to applyMediaBoxToEditor.
 */
package com.jaltafen.editor.common.enums

enum class ClipArea {
    LEFT,
    RIGHT,
    WRAP
}
