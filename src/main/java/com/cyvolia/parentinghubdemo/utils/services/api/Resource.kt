/*
 * Wraps a result with its loading state, data and message for observers.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

/**
 * The factories set the state: error drops data unless it is passed, and success carries no
 * message.
 */
data class Resource<out T>(val state: State, val data: T?, val message: String?) {
    companion object {
        fun <T> loading(data: T? = null): Resource<T> = Resource(State.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(State.DONE, data, null)

        fun <T> error(msg: String?): Resource<T> = Resource(State.ERROR, null, msg)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(State.ERROR, data, message)
    }
}
