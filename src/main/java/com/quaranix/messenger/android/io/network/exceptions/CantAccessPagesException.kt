package com.quaranix.messenger.android.io.network.exceptions

/**
 * The user may not open pages.
 */
class CantAccessPagesException : RuntimeException()
