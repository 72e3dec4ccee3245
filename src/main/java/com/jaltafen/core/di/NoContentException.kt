/*
 * Plain Exception subclass that carries only a nullable message.
 */
package com.jaltafen.core.di

class NoContentException(message: String?) : Exception(message)
