package com.quaranix.messenger.android.io.network.exceptions

/**
 * A link leads to the screen that is already shown.
 */
class AlreadyOnRequestedScreenException : RuntimeException()
