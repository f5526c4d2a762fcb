package com.quaranix.messenger.android.io.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.modules.WebSocketConnection

/**
 * While started, brings the socket back when the device gets a network again: the bound service
 * connects anew (connect() does nothing while the socket is still connected).
 */
class ConnectionManager(context: Context, private val webSocketConnection: WebSocketConnection) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val mainHandler = Handler(Looper.getMainLooper())

    private var started = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Network callbacks arrive on a system thread; the service is driven from the main thread.
        override fun onAvailable(network: Network) {
            mainHandler.post { webSocketConnection.service?.connect() }
        }
    }

    @Synchronized
    fun start() {
        if (started) return
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        started = true
    }

    @Synchronized
    fun stop() {
        if (!started) return
        connectivityManager.unregisterNetworkCallback(networkCallback)
        started = false
    }
}
