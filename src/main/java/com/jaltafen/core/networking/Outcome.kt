/*
 * Sealed result type holding a loading flag, success data or failure error; the companion
 * factories return each state typed as the base Outcome.
 */
package com.jaltafen.core.networking

sealed class Outcome<T> {
    data class Progress<T>(var loading: Boolean) : Outcome<T>()
    data class Success<T>(var data: T) : Outcome<T>()
    data class Failure<T>(val e: Throwable) : Outcome<T>()

    companion object {

        /**
         * The caller chooses the element type T, because Progress carries no data to infer it
         * from.
         */
        fun <T> loading(isLoading: Boolean): Outcome<T> {
            return Progress(isLoading)
        }

        fun <T> success(data: T): Outcome<T> {
            return Success(data)
        }

        fun <T> failure(e: Throwable): Outcome<T> {
            return Failure(e)
        }
    }
}
