package com.quaranix.messenger.android.io.network.exceptions

/**
 * A 404 response; the message is the error body.
 */
class NotFoundException(message: String) : RuntimeException(message)
