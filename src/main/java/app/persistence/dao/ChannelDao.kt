package app.persistence.dao

import app.channel.ChannelListItemModelRoom
import app.channel.ChannelWithContact
import app.feed.model.Channel2
import app.feed.model.ChannelMemberItem
import t2.u.f.a
import t2.z.a.e
import v2.c.f
import v2.c.i
import v2.c.o

abstract class ChannelDao : BaseDao<Channel2?>() {
    abstract fun observeById(channelId: String?): i<Channel2?>?

    abstract fun existsById(channelId: String?): o<Boolean?>?

    abstract fun deleteById(channelId: String?)

    abstract fun updateField(id: String?, updated: Long, updatedId: String?)

    abstract fun pagingSourceFor(channelId: String?): a<Int, ChannelMemberItem?>?

    abstract fun observeMembers(channelId: String?): i<MutableList<ChannelWithContact?>?>?

    abstract fun findIdByKey(key: String?): f<Long>

    /**
     * The caller builds and passes in the e query; the paging source it returns may be null.
     */
    abstract fun pagingSourceForQuery(query: e): a<Int, ChannelListItemModelRoom?>?
}
