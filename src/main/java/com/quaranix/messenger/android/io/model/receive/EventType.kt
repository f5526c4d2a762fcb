package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * What a push notification is about.
 */
@Keep
enum class EventType {
    Channel,
    NewPost
}
