/*
 * Lists the direct events a zoomable view sends to JavaScript.
 */
package com.jaltafen.zoomable

enum class ZoomableActionNames(val actionName: String) {
    ON_ZOOM_STATE_CHANGE("onZoomStateChange")
}
