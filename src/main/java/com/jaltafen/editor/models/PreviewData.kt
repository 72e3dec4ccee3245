/*
 * Plain holder pairing an optional scene list and URL with a required product id.
 */
package com.jaltafen.editor.models

data class PreviewData(
    var sceneList: List<String>?,
    var awsUrl: String?,
    var productId: String
)
