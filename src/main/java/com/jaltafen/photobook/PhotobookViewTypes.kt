/*
 * Lists the photobook's view kinds, each paired with a string tag. Most tags mirror the constant
 * name, but PHOTOBOOK_PAGE_BORDER uses pageBorder.
 */
package com.jaltafen.photobook

enum class PhotobookViewTypes(val tag: String) {
    HOLDER("holder"),
    PAGE_PREVIEW("pagePreview"),
    ITEMS_VIEW("itemsView"),
    HEADER("header"),
    ADD_NEW_PAGE_CONTAINER("addNewPageContainer"),
    ADD_NEW_PAGE_INDICATOR("addNewPageIndicator"),
    PHOTOBOOK_PAGE("photobookPage"),
    PHOTOBOOK_PAGE_BORDER("pageBorder"),
}
