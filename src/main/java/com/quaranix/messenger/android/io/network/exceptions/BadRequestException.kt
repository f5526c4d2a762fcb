package com.quaranix.messenger.android.io.network.exceptions

/**
 * A 400 response; the message is the error body.
 */
class BadRequestException(message: String) : RuntimeException(message)
