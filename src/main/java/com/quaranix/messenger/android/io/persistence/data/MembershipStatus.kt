package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * A user's membership in a community, spelled as the server sends it.
 */
@Keep
enum class MembershipStatus {
    NONE,
    INVITED,
    REQUESTED,
    APPROVED,
    ADMIN
}
