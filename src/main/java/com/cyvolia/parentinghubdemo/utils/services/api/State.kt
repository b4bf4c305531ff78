/*
 * The three phases a Resource reports: in progress, finished and failed.
 */
package com.cyvolia.parentinghubdemo.utils.services.api

enum class State {
    LOADING, DONE, ERROR
}
