package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/**
 * A member's role in a channel, spelled as the server sends it.
 */
@Keep
enum class UserRole {
    ADMIN,
    MEMBER
}
