package com.jaltafen.uploader.picker.models

/**
 * A wrapper to provide data and status state.
 *
 * @param T A type of data.
 * @property status Current state.
 * @property data Resource response.
 * @property message Message associated with resource.
 */
class Resource<T> private constructor(
    val status: Status,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> loading(msg:String, data: T?): Resource<T> {
            return Resource(Status.LOADING, data, msg)
        }

        /**
         * T may itself be a nullable type, so data can still be null.
         */
        fun <T> success(msg: String, data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, msg)
        }




        fun <T> error(msg: String, data: T?,  code:Int = 0): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        /**
         * Carries neither data nor message, so callers get only the status.
         */
        fun <T> authorizationFailed(): Resource<T> {
            return Resource(Status.AUTHORIZATION_FAILED, null, null)
        }

    }
}
