package com.quaranix.messenger.android.io.network

import android.os.Handler
import android.os.Looper
import app.modules.WebSocketConnection

/**
 * While the service is bound, checks the socket every five seconds and connects it again when it
 * dropped (connect() does nothing while the socket is still connected). The checks end once the
 * service is unbound.
 */
class KeepAliveManager(private val webSocketConnection: WebSocketConnection) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val check = object : Runnable {
        override fun run() {
            val service = webSocketConnection.service ?: return
            service.connect()
            mainHandler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    fun start() {
        mainHandler.removeCallbacks(check)
        mainHandler.postDelayed(check, CHECK_INTERVAL_MS)
    }

    private companion object {
        const val CHECK_INTERVAL_MS = 5_000L
    }
}
