/*
 * Holds the base URL that Gson fills from the media item JSON response.
 */
package com.jaltafen.uploader.Models

class MediaItem(val baseUrl: String) {

}
