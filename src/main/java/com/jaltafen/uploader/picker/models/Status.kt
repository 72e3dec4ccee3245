/*
 * States carried by Resource; AUTHORIZATION_FAILED arrives without data or message.
 */
package com.jaltafen.uploader.picker.models

enum class Status { SUCCESS, ERROR, LOADING, AUTHORIZATION_FAILED}
