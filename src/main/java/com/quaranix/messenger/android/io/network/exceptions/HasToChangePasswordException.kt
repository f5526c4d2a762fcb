package com.quaranix.messenger.android.io.network.exceptions

/**
 * The user must change their password before going on.
 */
class HasToChangePasswordException : RuntimeException()
