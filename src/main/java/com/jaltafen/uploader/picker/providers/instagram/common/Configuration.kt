/*
 * Shared mutable app ID, secret and redirect URI, empty until assigned.
 */
package com.jaltafen.uploader.picker.providers.instagram.common

object Configuration {

    var appId = ""
    var appSecret = ""
    var redirectURI = ""

}
