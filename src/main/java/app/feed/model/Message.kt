/*
 * Models one message in a channel, with updatedId fulfilling UpdatableItem. A message built
 * without them gets id "-1", updatedId Long.MIN_VALUE and SENDING state.
 */
package app.feed.model

import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.model.NotificationType

data class Message(
    val id: String = "-1",
    val serverId: String? = null,
    val channelId: String,
    val message: String? = null,
    val notificationType: NotificationType? = null,
    val notificationArg1: String? = null,
    val notificationArg2: String? = null,
    val created: Long,
    val contact: String? = null,
    override val updatedId: Long = Long.MIN_VALUE,
    val syncingState: SyncingState = SyncingState.SENDING,
    val hasAttachments: Boolean? = null,
    val deleted: Boolean = false
) : UpdatableItem {
    companion object {
        /**
         * A placeholder with blank id and channelId, created and updatedId at Long.MIN_VALUE, and
         * DELIVERED state, unlike the constructor's SENDING default.
         */
        val DEFAULT = Message("", null, "", null, null, null, null, Long.MIN_VALUE,
                                 null, Long.MIN_VALUE, SyncingState.DELIVERED, null, false)
    }
}
