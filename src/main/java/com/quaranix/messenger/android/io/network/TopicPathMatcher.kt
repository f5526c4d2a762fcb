package com.quaranix.messenger.android.io.network

import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.pathmatcher.PathMatcher

/**
 * A MESSAGE frame belongs to a topic when its destination is the topic's path or a sub-topic of
 * it ("/topic/comment" also takes "/topic/comment.abc").
 */
class TopicPathMatcher : PathMatcher {
    override fun matches(path: String, msg: StompMessage): Boolean {
        val destination = msg.findHeader(StompHeader.DESTINATION) ?: return false
        return destination == path || destination.startsWith("$path.")
    }
}
