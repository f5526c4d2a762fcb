package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The kind of a chat channel, spelled as the server sends it.
 */
@Keep
enum class ChannelType {
    SINGLE,
    GROUP
}
