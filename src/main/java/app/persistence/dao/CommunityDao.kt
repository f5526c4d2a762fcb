package app.persistence.dao

import app.feed.model.Sender

/** Senders (authors) of comments and posts. */
abstract class CommunityDao : BaseDao<Sender>()
