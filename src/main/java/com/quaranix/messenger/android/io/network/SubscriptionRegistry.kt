package com.quaranix.messenger.android.io.network

import app.sync.WebSocketTopicManager

/** The topic subscriptions the socket re-attaches after each reconnect. */
internal typealias SubscriptionRegistry = WebSocketTopicManager
