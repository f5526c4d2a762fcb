package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.auth.AuthSession
import java.util.UUID

/** What the socket URL is built from: the session (host, platform, tokens) and a SockJS session id. */
class WebSocketConfig(val session: AuthSession, val sessionIdGenerator: SessionIdGenerator = SessionIdGenerator())

/** SockJS session ids: a fresh random string for every connection. */
class SessionIdGenerator {
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")
}
