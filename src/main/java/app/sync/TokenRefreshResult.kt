package app.sync

/**
 * What TokenRefresher came to: [TokenRefreshDone] when the stored token is current (refreshed now
 * or by another thread), [TokenRefreshUnexpectedResponse] for any other answer of the refresh call.
 */
sealed class TokenRefreshResult

object TokenRefreshDone : TokenRefreshResult()
