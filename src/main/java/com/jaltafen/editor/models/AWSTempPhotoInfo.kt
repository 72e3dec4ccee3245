/*
 * Mutable holder pairing a photo name and temporary URL with optional source identifiers.
 */
package com.jaltafen.editor.models

data class AWSTempPhotoInfo (
    var photoName: String,
    var awsTempUrl: String,
    var sourcePhotoId: String?,
    var sourcePhotoUrl: String?
){
}
