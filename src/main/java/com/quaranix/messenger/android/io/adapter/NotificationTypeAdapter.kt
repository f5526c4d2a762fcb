/*
 * Moshi adapter for NotificationType. Reading passes every input, including null, to
 * NotificationType.fromType, and writing uses the constant's toString().
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
class NotificationTypeAdapter {
    @FromJson
    fun fromJson(type: String?): NotificationType = NotificationType.fromType(type)

    @ToJson
    fun toJson(notificationType: NotificationType): String = notificationType.toString()
}
