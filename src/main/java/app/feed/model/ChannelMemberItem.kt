package app.feed.model

import com.quaranix.messenger.android.io.model.UserRole

/**
 * A member of a channel, with the role it holds there once known.
 */
data class ChannelMemberItem(
    val member: Contact,
    val channel: Channel
) {
    var role: UserRole? = null
}
