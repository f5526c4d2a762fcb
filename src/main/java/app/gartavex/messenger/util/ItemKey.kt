package app.gartavex.messenger.util

import app.sync.WebSocketTopicManager

/**
 * One key per topic and target: the comment and the like topic of the same item are two
 * subscriptions.
 */
internal fun WebSocketTopicManager.WebSocketTopicSubscription.itemKey(): String =
    "${destination.path}:${targetType ?: ""}:$targetId"
