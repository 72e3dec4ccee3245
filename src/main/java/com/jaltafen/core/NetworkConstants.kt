/*
 * Timeout values for network clients, kept as compile-time long constants.
 */
package com.jaltafen.core

object NetworkConstants {
    const val CONNECTION_TIMEOUT = 20L
    const val READ_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L
}
