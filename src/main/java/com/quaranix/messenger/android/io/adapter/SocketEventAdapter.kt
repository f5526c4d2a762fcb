/*
 * Moshi converter for SocketEvent: it reads a string through SocketEvent.lookup and writes the
 * event's value back. An unknown string yields null instead of failing the parse of the
 * surrounding object.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse.SocketEvent

@Keep
class SocketEventAdapter {

    @FromJson
    fun fromJson(json: String): SocketEvent? {
        return try {
            SocketEvent.lookup(json)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @ToJson
    fun toJson(event: SocketEvent?): String? {
        return event?.value
    }
}
