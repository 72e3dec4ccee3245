/*
 * Fixed media-type strings and Instagram endpoint base URLs.
 */
package com.jaltafen.uploader.picker.providers.instagram.common

object Constant {

    const val MEDIA_TYPE_IMAGE = "IMAGE"
    const val MEDIA_TYPE_CAROUSEL_ALBUM = "CAROUSEL_ALBUM"

    const val AUTH_URL = "https://api.instagram.com/oauth/authorize/"
    const val ACCESS_TOKEN_BASE = "https://api.instagram.com"
    /**
     * AUTH_URL and GRAPH_API end with a slash, but ACCESS_TOKEN_BASE does not.
     */
    const val GRAPH_API = "https://graph.instagram.com/"

}
