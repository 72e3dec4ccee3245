/*
 * Exception carrying only a message; the media URL request throws it when the server answers 401.
 */
package com.jaltafen.uploader.Models

class AuthenticationException(message: String) : Exception(message)
