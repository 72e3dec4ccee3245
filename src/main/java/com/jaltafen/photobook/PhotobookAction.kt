/*
 * Each photobook event is a subtype carrying its own positions, with actionName taken from
 * PhotobookActionNames so the payload and the event's string name travel together.
 */
package com.jaltafen.photobook

sealed class PhotobookAction(val actionName: String) {
    data class OnRenderBlock(val lower: Int, val upper: Int): PhotobookAction(PhotobookActionNames.ON_RENDER_BLOCK.actionName)
    data class OnAddImage(val sourcePageIndex: Int, val sourceImageIndex: Int, val destinationPageIndex: Int): PhotobookAction(PhotobookActionNames.ON_ADD_IMAGE.actionName)
    data class OnAddPage(val sourcePageIndex: Int, val sourceImageIndex: Int, val destinationPageIndex: Int): PhotobookAction(PhotobookActionNames.ON_ADD_PAGE.actionName)
    /**
     * Swapping needs both endpoints, page and image on each side, unlike adding, which only needs
     * a destination page.
     */
    data class OnSwapImages(val sourcePageIndex: Int, val sourceImageIndex: Int, val destinationPageIndex: Int, val destinationImageIndex: Int): PhotobookAction(PhotobookActionNames.ON_SWAP_IMAGES.actionName)
    data class OnSwapPages(val sourcePageIndex: Int, val destinationPageIndex: Int): PhotobookAction(PhotobookActionNames.ON_SWAP_PAGES.actionName)
    data class OnRemoveImage(val sourcePageIndex: Int, val sourceImageIndex: Int): PhotobookAction(PhotobookActionNames.ON_REMOVE_IMAGE.actionName)
    /**
     * Pressing a page carries only the page position.
     */
    data class OnPressPage(val sourcePageIndex: Int): PhotobookAction(PhotobookActionNames.ON_PRESS_PAGE.actionName)
}
