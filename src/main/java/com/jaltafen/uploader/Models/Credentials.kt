/*
 * Holds an access token string as a read-only value with no behaviour.
 */
package com.jaltafen.uploader.Models

class Credentials(val accessToken: String) {

}
