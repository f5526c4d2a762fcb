package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The local list a community row belongs to. Declared in tab order: the tab index is the ordinal.
 */
@Keep
enum class CommunityLocalType {
    JOINED,
    ALL,
    INVITATIONS
}
