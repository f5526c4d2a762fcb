/*
 * Declares a channel-scoped bulk delete on top of BaseDao's entity operations.
 */
package app.persistence.dao

import app.feed.model.ChannelContact

/** Members of the channels. */
abstract class ChannelContactDao : BaseDao<ChannelContact>() {
    abstract fun deleteByChannelId(channelId: String?): Int
}
