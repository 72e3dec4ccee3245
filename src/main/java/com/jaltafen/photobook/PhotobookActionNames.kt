/*
 * Each action gets the string PhotobookNativeManager registers as a direct event name; several
 * strings, such as onSwapItems, differ from their constant names.
 */
package com.jaltafen.photobook

enum class PhotobookActionNames(val actionName: String) {
    ON_RENDER_BLOCK("onRenderBlock"),
    ON_ADD_IMAGE("onAddImage"),
    ON_ADD_PAGE("onAddNewPage"),
    ON_SWAP_IMAGES("onSwapImages"),
    ON_SWAP_PAGES("onSwapItems"),
    ON_REMOVE_IMAGE("onRemoveItem"),
    ON_PRESS_PAGE("onPressItem"),
}
