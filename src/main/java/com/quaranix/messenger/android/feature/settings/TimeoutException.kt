package com.quaranix.messenger.android.feature.settings

/**
 * Ends the unlock timeout loop once the app has locked itself again.
 */
object TimeoutException : RuntimeException("Timeout occurred")
