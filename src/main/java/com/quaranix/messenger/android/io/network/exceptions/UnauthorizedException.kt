/*
 * Unchecked RuntimeException that takes a required message and no cause.
 */
package com.quaranix.messenger.android.io.network.exceptions

class UnauthorizedException(message: String) : RuntimeException(message)
