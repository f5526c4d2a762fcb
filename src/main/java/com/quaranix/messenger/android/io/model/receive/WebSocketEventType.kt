/*
 * Lists the event kinds with the string each one uses on the wire, and the companion maps such a
 * string back to its constant.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.util.EnumValueMapping
import app.util.enumValueMapping

@Keep
enum class WebSocketEventType(val value: String) {
    CREATED("CREATED"),
    DELETED("DELETED"),
    UPDATED("UPDATED"),
    PROCESSING("PROCESSING"),
    FAILED("FAILED"),
    REPORTED("REPORTED"),
    /**
     * NULL matches the text "NULL", not a JSON null.
     */
    NULL("NULL");

    // Looks up an event type by its wire value
    companion object : EnumValueMapping<WebSocketEventType, String> by enumValueMapping(values().associateBy { it.value })
}
