/*
 * Receives true or false from ConnectionReceiver whenever connectivity is rechecked.
 */
package com.cyvolia.parentinghubdemo.utils.services.network

interface ConnectionInterface {
    fun onConnectionChange(isConnected: Boolean)
}
