/*
 * Lists the editor actions as plain constants with no values; blank lines split them into three
 * groups, the last holding six position names.
 */
package com.jaltafen.editor.common.enums

enum class EditorAction {
    DELETE,
    EDIT,
    FONT,FONT_SIZE,
    COLOR,
    ALIGN,
    POSITION,
    PROPERTIES,
    IMAGE_PROPERTIES,
    ROTATE,
    FLIP_HORIZONTALLY,
    FLIP_VERTICALLY,
    CROP,
    FIT_ART_BOARD,
    FILL_ART_BOARD,
    DUPLICATE,
    IMAGE,
    TEXT,
    STICKERS,
    LAYOUTS,
    FORMATS,
    MORE,
    REPLACE,

    FRONT,
    BACK,
    FORWARD,
    BACKWARD,

    LEFT,
    CENTER,
    RIGHT,
    TOP,
    MIDDLE,
    BOTTOM
}
