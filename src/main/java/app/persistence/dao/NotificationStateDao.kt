package app.persistence.dao

import androidx.lifecycle.LiveData
import app.feed.model.UnreadMessageCount

/** Unread message counts per channel and member. */
abstract class NotificationStateDao : BaseDao<UnreadMessageCount>() {
    /** The sum of the contact's unread messages over all channels. */
    abstract fun observeCount(contactId: String?): LiveData<Int>

    /** Removes the counts of one channel. */
    abstract suspend fun clearNotifications(channelId: String?): Int

    /** Counts one more unread message of the contact in the channel. */
    abstract fun addUnreadMessage(channelId: String, contactId: String)
}
