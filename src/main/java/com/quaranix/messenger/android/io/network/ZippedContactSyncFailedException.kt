/*
 * Extends Exception, not RuntimeException. Message and cause are both optional.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncFailedException(
    message: String = "",
    cause: Throwable? = null
) : Exception(message, cause)
