/*
 * Broadcast receiver that rechecks the active network on each broadcast and reports whether the
 * device is connected to a single listener.
 */
package com.cyvolia.parentinghubdemo.utils.services.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectionReceiver : BroadcastReceiver() {
    /**
     * One listener at a time; registerReceiver replaces it, and while it is null broadcasts are
     * ignored.
     */
    private var listener: ConnectionInterface? = null

    fun registerReceiver(receiver: ConnectionInterface) {
        listener = receiver
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo, meaning no active network, reports false.
        @Suppress("DEPRECATION")
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected == true
        listener?.onConnectionChange(isConnected)
    }
}
