/*
 * Reports preview results: a failure, or preview strings with an upload url and product id.
 */
package com.jaltafen.editor.common.listeners

interface PreviewCallbacks {
    fun onPreviewFailed()
    fun onPreviewReceived(data: List<String>, awsUrl: String, productId: String)
}
