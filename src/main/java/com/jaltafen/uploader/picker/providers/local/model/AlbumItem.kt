/*
 * One album's name, folder and cover path; mediaList stays outside data-class equality and copy.
 */
package com.jaltafen.uploader.picker.providers.local.model

data class AlbumItem(
    val name: String,
    val folder: String,
    val coverImagePath: String,
) {
    val mediaList: MutableList<LocalImage> = mutableListOf()
}
