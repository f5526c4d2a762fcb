package app.persistence.dao

import app.feed.model.SendChannelRead

/** Channels whose read state is still to be sent. */
abstract class SendChannelReadDao : BaseDao<SendChannelRead>()
