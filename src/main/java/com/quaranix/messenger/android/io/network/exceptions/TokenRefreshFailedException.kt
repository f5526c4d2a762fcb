package com.quaranix.messenger.android.io.network.exceptions

/**
 * The refresh token was refused; the session has been cleared.
 */
object TokenRefreshFailedException : Exception("Token refresh failed")
