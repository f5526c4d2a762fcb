/*
 * Wraps one Contact as a community member; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import app.feed.model.Contact

@Keep
data class CommunityMember(
    val user: Contact
)
