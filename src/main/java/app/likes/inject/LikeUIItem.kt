package app.likes.inject

import app.feed.model.Like
import app.paging.ListItem

/**
 * Wraps a Like so the paging list can hold it. The key is the like itself.
 */
data class LikeUIItem(val like: Like) : ListItem() {

    override fun getKey(): Any? {
        return like
    }
}
