package com.weldetor.ApiClient

/**
 * The state of one request as a screen observes it: nothing asked yet, in flight, failed, or
 * answered. (Also reached as Utils.Resource by older callers: it is this one class.)
 */
sealed class Resource<out T> {
    object Empty : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()

    companion object {
        fun <T> empty(data: T? = null): Resource<T> = Empty
        fun <T> loading(): Resource<T> = Loading
        fun <T> error(exception: Throwable): Resource<T> = Error(exception)
        fun <T> success(data: T): Resource<T> = Success(data)
    }
}
